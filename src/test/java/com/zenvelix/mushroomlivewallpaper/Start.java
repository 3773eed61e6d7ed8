/*
 * Runs the wallpaper for a fixed 480 x 800 screen as a demonstration rather than a check: it sets
 * up the service and engine, gives them a surface, shows the wallpaper for ten real seconds so
 * frames run on their own thread, then hides it. It prints the background's size, position and
 * scale, and for each kind of sprite how many overlap the view out of the configured count. It
 * then opens the settings screen and prints each entry's title, with any stored value and an icon
 * marker.
 */
package com.zenvelix.mushroomlivewallpaper;

import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.service.wallpaper.WallpaperService;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Does Android's part for a 480 x 800 screen: starts the wallpaper, gives it a surface, shows it for
 * ten seconds and prints what is on screen; then opens the settings screen and prints its entries.
 * Run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class Start {
	LiveWallpaperService s;

	@Test
	public void start() throws Exception {
		s = Robolectric.setupService(LiveWallpaperService.class);
		WallpaperService.Engine engine = s.onCreateEngine();
		engine.onSurfaceCreated(null);
		engine.onSurfaceChanged(null, 0, 480, 800);
		engine.onVisibilityChanged(true);
		// Ten seconds of real time, so the printed positions depend on how many frames ran during
		// it.
		Thread.sleep(10000);
		engine.onVisibilityChanged(false);
		System.out.println("Wallpaper on a 480x800 screen after 10 s, in view of the camera:");
		System.out.printf("  background %.0fx%.0f at x=%.0f y=%.0f, scale %.3f%n", s.background.getWidthScaled(),
				s.background.getHeightScaled(), s.background.getX(), s.background.getY(), LiveWallpaperService.globalscale);
		// The butterflies live in three lists; they are merged so they are counted together
		// against BFS.
		List<Sprite> butterflies = new ArrayList<Sprite>(s.motyl);
		butterflies.addAll(s.motylleft);
		butterflies.addAll(s.motylright);
		System.out.println("  butterflies " + inView(butterflies) + " of " + LiveWallpaperService.BFS);
		System.out.println("  bees " + inView(s.bee) + " of " + LiveWallpaperService.BEES);
		System.out.println("  dandelion seeds " + inView(s.dandelion) + " of " + LiveWallpaperService.DANDELIONS);
		System.out.println("  clouds " + inView(s.chmura) + " of " + LiveWallpaperService.CLOUDS);
		System.out.println("  ad " + inView(List.of(s.ad)) + " (crossing: " + s.adspawned + ")");

		PreferenceScreen screen = Robolectric.setupActivity(CubeWallpaper2Settings.class).getPreferenceScreen();
		System.out.println("Settings screen:");
		for (int i = 0; i < screen.getPreferenceCount(); i++) {
			Preference p = screen.getPreference(i);
			// Entries with nothing stored, such as the links, give null and print only their
			// title.
			Object value = screen.getSharedPreferences().getAll().get(p.getKey());
			System.out.println("  " + p.getTitle() + (value != null ? " = " + value : "")
					+ (p instanceof IconPreference ? " [icon]" : ""));
		}
	}

	/** Counts the sprites whose scaled box overlaps the camera's view. */
	int inView(List<? extends Sprite> sprites) {
		// The camera offers no vertical centre here, so the background's centre stands in for it.
		float cx = s.getEngine().getCamera().getCenterX(), cy = s.background.getSceneCenterCoordinates()[1];
		int n = 0;
		for (Sprite p : sprites) {
			float[] c = p.getSceneCenterCoordinates();
			// Two boxes overlap when the distance between their centres is below the sum of their
			// half-sizes. 480 and 800 match the screen in @Config, and abs keeps a negative scaled
			// size from shrinking the box. A 100-wide sprite centred 289 from cx counts, since 289
			// < (480 + 100) / 2 = 290.
			if (Math.abs(c[0] - cx) < (480 + Math.abs(p.getWidthScaled())) / 2
					&& Math.abs(c[1] - cy) < (800 + Math.abs(p.getHeightScaled())) / 2)
				n++;
		}
		return n;
	}
}

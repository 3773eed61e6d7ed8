/*
 * Runs LiveWallpaperService the way Android's wallpaper framework would: the service is set up, it
 * creates an engine, and the engine receives surface, visibility, offset, touch and command calls.
 * Frames are usually stepped by calling onDrawFrame on the AndEngine engine directly, and only the
 * visibility test waits on a render thread. Assertions read the service's public sprite lists and
 * static setting fields, so they check positions, scales and sentinel values rather than pixels.
 */
package com.zenvelix.mushroomlivewallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The wallpaper as Android runs it: service, engine, surface, frames and input. Default screen: 320 x 470. */
@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperServiceTest {
	/**
	 * engine is Android's WallpaperService.Engine; the AndEngine engine that runs the frames is a
	 * different object, reached through s.getEngine().
	 */
	LiveWallpaperService s;
	WallpaperService.Engine engine;

	/**
	 * The surface is created before it is changed: by WallpaperBase, the first onSurfaceCreated
	 * runs the create steps, and populate starts the AndEngine engine, so frames run right after
	 * start. The display metrics carry any qualifiers set beforehand, so the surface has that
	 * screen's size.
	 */
	void start() {
		s = Robolectric.setupService(LiveWallpaperService.class);
		engine = s.onCreateEngine();
		engine.onSurfaceCreated(null);
		engine.onSurfaceChanged(null, 0, s.getResources().getDisplayMetrics().widthPixels,
				s.getResources().getDisplayMetrics().heightPixels);
		// No pacing sleep, so a test can run many frames.
		LiveWallpaperService.mPreferredFrameLengthNanoseconds = 0;
	}

	/**
	 * Each call runs the registered update handlers once, with the real seconds since the previous
	 * frame.
	 */
	void frames(int n) {
		for (int i = 0; i < n; i++)
			s.getEngine().onDrawFrame();
	}

	SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(CubeWallpaper2Settings.SHARED_PREFS_NAME, 0);
	}

	/**
	 * The arguments are down time 0, event time now, the action, x, a fixed y of 200 and meta
	 * state 0, so only horizontal motion varies between calls.
	 */
	void touch(int action, float x) {
		engine.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 200, 0));
	}

	@Test
	public void eachScreenSizeBuildsASceneFromItsBucket() {
		// Each qualifier string is paired by index with the unscaled background width that screen
		// size should load.
		String[] screens = { "w240dp-h320dp", "w320dp-h480dp", "w480dp-h800dp", "w480dp-h854dp", "w540dp-h960dp", "w800dp-h1280dp" };
		int[] bgWidths = { 512, 768, 1280, 1366, 1536, 2048 };
		for (int i = 0; i < screens.length; i++) {
			RuntimeEnvironment.setQualifiers(screens[i]);
			start();
			int w = s.getResources().getDisplayMetrics().widthPixels, h = s.getResources().getDisplayMetrics().heightPixels;
			assertEquals(screens[i], bgWidths[i], s.background.getWidth(), 0);
			// background, 15 butterflies, 30 dandelions, 12 bees, 8 clouds and the ad
			assertEquals(67, s.getEngine().getScene().getChildCount());
			float[] c = s.background.getSceneCenterCoordinates();
			float cx = s.getEngine().getCamera().getCenterX();
			// The scaled half-widths are measured from the centre, where scaling pivots. The
			// background must span the camera's whole width and at least the screen height, with
			// 0.01 allowed for float rounding.
			assertTrue(screens[i], c[0] - s.background.getWidthScaled() / 2 <= cx - w / 2f + 0.01f
					&& c[0] + s.background.getWidthScaled() / 2 >= cx + w / 2f - 0.01f
					&& s.background.getHeightScaled() >= h - 0.01f);
		}
	}

	@Test
	public void framesMoveTheActiveSpritesAndParkTheRest() {
		start();
		float cloud = s.chmura.get(0).getX(), seed = s.dandelion.get(0).getY();
		frames(1);
		// After a single frame a cloud has moved left and a seed has moved down, as y grows
		// downward.
		assertTrue(s.chmura.get(0).getX() < cloud);
		assertTrue(s.dandelion.get(0).getY() > seed);
		// Parking positions differ by kind: 99999 for bees and butterflies, -99999 for clouds and
		// 9999 for seeds.
		for (int i = LiveWallpaperService.BEES; i < 12; i++)
			assertEquals(99999, s.bee.get(i).getX(), 0);
		for (int i = LiveWallpaperService.CLOUDS; i < 8; i++)
			assertEquals(-99999, s.chmura.get(i).getX(), 0);
		for (int i = LiveWallpaperService.DANDELIONS; i < 30; i++)
			assertEquals(9999, s.dandelion.get(i).getX(), 0);
		for (int i = LiveWallpaperService.BFS; i < 15; i++)
			assertEquals(99999, (i % 3 == 0 ? s.motyl : i % 3 == 1 ? s.motylright : s.motylleft).get(i / 3).getX(), 0);
		// Every bee starts parked and comes back once its delay (at most 15, less 0.017 a frame) runs out.
		boolean[] came = new boolean[LiveWallpaperService.BEES];
		// At 0.017 a frame, a delay of 15 runs out after about 15 / 0.017 ≈ 882 frames, so 1000
		// are enough for every active bee.
		for (int f = 0; f < 1000; f++) {
			frames(1);
			for (int i = 0; i < came.length; i++)
				came[i] |= !s.outofborder(s.bee.get(i));
		}
		for (boolean b : came)
			assertTrue(b);
	}

	@Test
	public void aCloudLeavingOnTheLeftComesBackOnTheRight() {
		start();
		frames(1);
		// This puts the cloud one pixel past the point where its right edge clears the
		// background's left edge.
		LiveWallpaperService.chmurabias[0] = s.background.getX() - s.chmura.get(0).getWidth() - 1;
		// Two frames: one to notice the cloud has left, one to place it, and it must then sit
		// beyond the background's right edge.
		frames(2);
		assertTrue(s.chmura.get(0).getX() > s.background.getSceneCenterCoordinates()[0] + s.background.getWidthScaled() / 2);
	}

	@Test
	public void theAdCrossesFromAboveAndOnlyATapOnItOpensItsPage() {
		start();
		frames(1);
		float bgTop = s.background.getSceneCenterCoordinates()[1] - s.background.getHeightScaled() / 2;
		// After one frame the ad's bottom edge is at or above the background's top, with 1 pixel
		// allowed.
		assertTrue(s.ad.getSceneCenterCoordinates()[1] + s.ad.getHeightScaled() / 2 <= bgTop + 1);
		frames(300);
		float[] c = s.ad.getSceneCenterCoordinates();
		assertTrue(c[1] - s.ad.getHeightScaled() / 2 > bgTop);
		// The scene x becomes a screen x through the camera centre less 160, half the default
		// width of 320. The y is measured from the background's top.
		int x = (int) (c[0] - s.getEngine().getCamera().getCenterX() + 160), y = (int) (c[1] - bgTop);
		// This tap is shifted down by the ad's width, off the ad, and must start nothing.
		engine.onCommand(WallpaperManager.COMMAND_TAP, x, y + (int) s.ad.getWidthScaled(), 0, null, false);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		engine.onCommand(WallpaperManager.COMMAND_TAP, x, y, 0, null, false);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("http://wallpaper-ads.example/ad/index1.php", intent.getDataString());
		// The tap is handled by a service rather than an activity, and Android needs
		// FLAG_ACTIVITY_NEW_TASK to start an activity from such a context.
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void aDragScrollsBackgroundAndSpritesAndAFastOneGlidesOn() {
		start();
		float bg = s.background.getX(), seed = s.dandelion.get(0).getX(), cloud = LiveWallpaperService.chmurabias[0];
		// The finger goes down at 300, moves left in steps of 50 to 100 and lifts there; the
		// background, seeds and cloud offsets must all follow it left.
		touch(MotionEvent.ACTION_DOWN, 300);
		for (int x = 250; x >= 100; x -= 50)
			touch(MotionEvent.ACTION_MOVE, x);
		touch(MotionEvent.ACTION_UP, 100);
		assertTrue(s.background.getX() < bg);
		assertTrue(s.dandelion.get(0).getX() < seed);
		assertTrue(LiveWallpaperService.chmurabias[0] < cloud);
		bg = s.background.getX();
		frames(1);
		// The frame after the lift moves the background further left, so a fast drag keeps
		// gliding.
		assertTrue(s.background.getX() < bg);
	}

	@Test
	public void launcherOffsetsScrollOnlyWithDragScrollingOff() {
		start();
		float bg = s.background.getX(), seed = s.dandelion.get(0).getX();
		// xOffset 0.75 and xOffsetStep 0.25 are ignored while drag scrolling is on.
		engine.onOffsetsChanged(0.75f, 0, 0.25f, 0, 0, 0);
		assertEquals(bg, s.background.getX(), 0);
		// The scroll setting is changed while the wallpaper runs; after it, drags must move
		// nothing and launcher offsets take over.
		prefs().edit().putBoolean("scroll", false).commit();
		touch(MotionEvent.ACTION_DOWN, 300);
		touch(MotionEvent.ACTION_MOVE, 100);
		assertEquals(bg, s.background.getX(), 0);
		engine.onOffsetsChanged(0.75f, 0, 0.25f, 0, 0, 0);
		// The background is expected at -(scaled width - 320) * 0.25; a 768-wide scaled
		// background, for example, would sit at x = -112.
		assertEquals(-(s.background.getWidthScaled() - 320) * 0.25f, s.background.getX(), 0.01f);
		// Seeds are expected to shift left by 1024 * movescale * 0.75 from where they started.
		assertEquals(seed - 1024 * LiveWallpaperService.movescale * 0.75f, s.dandelion.get(0).getX(), 0.01f);
	}

	@Test
	public void aSurfaceSizeChangeRescalesBackgroundCameraAndSprites() {
		start();
		frames(1);
		// The surface turns to 470 x 320. The expected globalscale is the new height over 480,
		// about 0.667, and it applies alike to the background height, the bee and the ad.
		engine.onSurfaceChanged(null, 0, 470, 320);
		assertEquals(320 / 480f, LiveWallpaperService.globalscale, 0.0001f);
		assertEquals(320, s.background.getHeightScaled(), 0.01f);
		// The camera takes the new width, as it resizes on a surface size change.
		assertEquals(470, s.getEngine().getCamera().getWidth(), 0);
		assertEquals(s.bee.get(0).getWidth() * 320 / 480f, s.bee.get(0).getWidthScaled(), 0.01f);
		assertEquals(s.ad.getWidth() * 320 / 480f, s.ad.getWidthScaled(), 0.01f);
		// Clouds past the configured four stay parked.
		frames(1);
		assertEquals(-99999, s.chmura.get(7).getX(), 0);
	}

	@Test
	public void framesRunOnlyWhileShown() throws Exception {
		start();
		// Becoming visible is expected to start frames on a thread of their own; hiding stops
		// them, so a cloud offset unchanged over 300 ms proves nothing ran.
		engine.onVisibilityChanged(true);
		waitForAFrame();
		engine.onVisibilityChanged(false);
		float cloud = LiveWallpaperService.chmurabias[0];
		Thread.sleep(300);
		assertEquals(cloud, LiveWallpaperService.chmurabias[0], 0);
		// A second show checks that frames resume after a pause.
		engine.onVisibilityChanged(true);
		waitForAFrame();
		engine.onVisibilityChanged(false);
	}

	void waitForAFrame() throws InterruptedException {
		float cloud = LiveWallpaperService.chmurabias[0];
		// Polls at most 100 times at 20 ms each, about 2 seconds, for the first cloud's offset to
		// change.
		for (int i = 0; i < 100 && cloud == LiveWallpaperService.chmurabias[0]; i++)
			Thread.sleep(20);
		assertNotEquals(cloud, LiveWallpaperService.chmurabias[0], 0);
	}

	@Test
	public void aNewSurfaceReLaysTheExistingScene() {
		start();
		Scene scene = s.getEngine().getScene();
		Sprite background = s.background;
		frames(3);
		// Three frames clear the flag that setup raised, so the check at the end can only pass if
		// the new surface raised it again.
		assertFalse(LiveWallpaperService.prefchanged);
		// A second onSurfaceCreated takes WallpaperBase's created-game path, which calls loadScene
		// and keeps the same scene and background.
		engine.onSurfaceCreated(null);
		assertSame(scene, s.getEngine().getScene());
		assertSame(background, s.background);
		assertTrue(LiveWallpaperService.prefchanged);
		// Relaying the scene is expected to set shakedelay to 2.
		assertEquals(2, s.shakedelay, 0);
	}

	@Test
	public void savedSettingsApplyFromTheStartAndChangesReachTheRunningWallpaper() {
		prefs().edit().putString("bees", "8").putString("clouds", "2").putString("speed", "2")
				.putString("fps", "20").putBoolean("scroll", false).commit();
		start();
		assertEquals(8, LiveWallpaperService.BEES);
		assertEquals(0.79f, LiveWallpaperService.globalspeed, 0);
		assertFalse(LiveWallpaperService.simulatedscrolling);
		frames(1);
		// With clouds set to 2, indices 0 and 1 are active and index 2 is parked.
		assertEquals(-99999, s.chmura.get(2).getX(), 0);
		// Edits are expected to be picked up by a later frame: with 6 clouds, index 5 moves and
		// index 6 stays parked.
		prefs().edit().putString("clouds", "6").commit();
		frames(1);
		assertNotEquals(-99999, s.chmura.get(5).getX(), 0);
		assertEquals(-99999, s.chmura.get(6).getX(), 0);
	}
}

/*
 * Drives the settings activity through Robolectric and checks its effects on the wallpaper. The
 * first test expects preference strings stored in the MushroomLWHD file to be parsed into
 * LiveWallpaperService's static fields when the activity is set up, and later edits to update them
 * and raise prefchanged. The second clicks each link entry, checks the intent it starts, and
 * checks that the two logo entries bind their drawables. The third counts launches toward
 * AppRater's prompt: each setupActivity in it is expected to count one launch, and the apprater
 * file keeps its values from one launch to the next within the test.
 */
package com.zenvelix.mushroomlivewallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.Preference;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The settings screen as Android opens it, and the rate prompt it starts. */
@RunWith(RobolectricTestRunner.class)
public class CubeWallpaper2SettingsTest {

	/**
	 * Mode 0 is MODE_PRIVATE, so this opens the same file the app reads, and values written here
	 * are what the code under test sees.
	 */
	SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
	}

	@Test
	public void savedAndChangedValuesReachTheWallpaper() {
		// commit writes the values before the activity is built, so setupActivity reads them
		// rather than the defaults.
		prefs("MushroomLWHD").edit().putString("bees", "5").putString("bfs", "9").putString("dandelions", "20")
				.putString("clouds", "6").putString("fps", "20").putString("speed", "0").putBoolean("scroll", false)
				.commit();
		CubeWallpaper2Settings activity = Robolectric.setupActivity(CubeWallpaper2Settings.class);
		assertEquals(5, LiveWallpaperService.BEES);
		assertEquals(9, LiveWallpaperService.BFS);
		assertEquals(20, LiveWallpaperService.DANDELIONS);
		assertEquals(6, LiveWallpaperService.CLOUDS);
		// An fps of "20" is expected to become a frame length of 1,000,000,000 / 20 = 50,000,000
		// nanoseconds.
		assertEquals(50000000L, LiveWallpaperService.mPreferredFrameLengthNanoseconds);
		// A delta of 0 asks for exact float equality: speed "0" maps to 0.44 here, and "2" maps to
		// 0.79 further down.
		assertEquals(0.44f, LiveWallpaperService.globalspeed, 0);
		assertFalse(LiveWallpaperService.simulatedscrolling);

		((ListPreference) activity.findPreference("bees")).setValue("12");
		((ListPreference) activity.findPreference("speed")).setValue("2");
		// setValue stores the value in the shared preferences, so this expects a change listener
		// to carry the new bee count to the service without a restart.
		assertEquals(12, LiveWallpaperService.BEES);
		assertEquals(0.79f, LiveWallpaperService.globalspeed, 0);
		assertTrue(LiveWallpaperService.prefchanged);
		// Only 0, 1 and 2 are speeds; anything else keeps the last one.
		prefs("MushroomLWHD").edit().putString("speed", "7").commit();
		assertEquals(0.79f, LiveWallpaperService.globalspeed, 0);
	}

	@Test
	public void eachLinkEntryStartsItsIntentAndTheLogosShowTheirIcons() {
		CubeWallpaper2Settings activity = Robolectric.setupActivity(CubeWallpaper2Settings.class);
		// Each pair is an entry key and the data string its intent should carry; null marks the
		// share entry, which is checked as a chooser wrapping a send intent.
		String[][] links = { { "rate", "market://details?id=com.zenvelix.mushroomlivewallpaper" },
				{ "more", "https://play.google.com/store/apps/developer?id=ExampleDeveloper" },
				{ "share", null }, { "website", "http://www.facebook.com/ExampleDeveloper" },
				{ "3dlogo", "http://ads.example/ad/index3.php" }, { "cgfolks", "http://ads.example/ad/index4.php" } };
		for (String[] link : links) {
			Preference p = activity.findPreference(link[0]);
			p.performClick(activity.getPreferenceScreen());
			// getNextStartedActivity removes the intent it returns, so each pass of the loop reads
			// only the intent its own click started.
			Intent intent = shadowOf(activity).getNextStartedActivity();
			if (link[1] == null) {
				assertEquals(Intent.ACTION_CHOOSER, intent.getAction());
				Intent send = intent.getParcelableExtra(Intent.EXTRA_INTENT);
				assertEquals("https://play.google.com/store/apps/details?id=com.zenvelix.mushroomlivewallpaper",
						send.getStringExtra(Intent.EXTRA_TEXT));
			} else {
				// The key is the assertion message, so a failure names the entry that went wrong.
				assertEquals(link[0], Intent.ACTION_VIEW, intent.getAction());
				assertEquals(link[1], intent.getDataString());
			}
		}
		int[] icons = { R.drawable.settings, R.drawable.settings2 };
		String[] keys = { "3dlogo", "cgfolks" };
		for (int i = 0; i < 2; i++) {
			// getView with a null convert view inflates and binds a fresh row, which runs
			// IconPreference.onBindView and places the icon in R.id.icon.
			ImageView icon = activity.findPreference(keys[i]).getView(null, activity.getListView()).findViewById(R.id.icon);
			// The shadow records which drawable resource the drawable was created from, which
			// tells the two logos apart.
			assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void theRatePromptComesOnlyPastBothThresholdsAndItsButtonsDoWhatTheySay() {
		// One day in milliseconds, 86,400,000.
		long day = 24L * 60 * 60 * 1000;
		// enough launches, too few days
		prefs(AppRater.PREFS_NAME).edit().putLong("launch_count", 20).putLong("date_firstlaunch", System.currentTimeMillis()).commit();
		Robolectric.setupActivity(CubeWallpaper2Settings.class);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// enough days, one launch short, then the launch that reaches the count
		prefs(AppRater.PREFS_NAME).edit().putLong("launch_count", AppRater.LAUNCHES_UNTIL_PROMPT - 2)
				.putLong("date_firstlaunch", System.currentTimeMillis() - AppRater.DAYS_UNTIL_PROMPT * day - 1).commit();
		// The stored count of 5 becomes 6, still below 7, even though the first launch is three
		// days and 1 ms back.
		Robolectric.setupActivity(CubeWallpaper2Settings.class);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// This launch raises the count to 7, and both thresholds now hold, so showRateDialog is
		// expected to run.
		CubeWallpaper2Settings activity = Robolectric.setupActivity(CubeWallpaper2Settings.class);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());

		// later: asked again on the next launch
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		// Idling the main looper runs the dismissal that the click posted, before isShowing is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		// reset forgets the last dialog, so the next getLatestAlertDialog can only return one
		// shown by the following launch.
		ShadowAlertDialog.reset();
		// The neutral button stores nothing, so the count becomes 8, is still past the threshold,
		// and the prompt returns.
		activity = Robolectric.setupActivity(CubeWallpaper2Settings.class);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		// rate: the store page, and not asked again
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The rate intent is started through the activity's context passed to showRateDialog, so
		// it is recorded on that activity's shadow.
		assertEquals("market://details?id=com.zenvelix.mushroomlivewallpaper",
				shadowOf(activity).getNextStartedActivity().getDataString());
		ShadowAlertDialog.reset();
		Robolectric.setupActivity(CubeWallpaper2Settings.class);
		// dontshowagain is now true, and app_launched returns before counting or prompting.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// never: not asked again, once the prompt is back
		prefs(AppRater.PREFS_NAME).edit().remove("dontshowagain").commit();
		// With the flag removed, the count is still past both thresholds, so this launch prompts
		// again.
		Robolectric.setupActivity(CubeWallpaper2Settings.class);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.reset();
		Robolectric.setupActivity(CubeWallpaper2Settings.class);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}

/*
 * A settings screen that stores its values in a private, named preferences file and pushes them
 * into static fields of LiveWallpaperService. onCreate loads the preference XML, registers the
 * activity as a change listener, and then calls onSharedPreferenceChanged once with a null key so
 * the current stored values take effect before anything is edited. After that, every edit re-runs
 * the same copy and raises the service's themechanged and prefchanged flags. Several preferences
 * open an external page or a share chooser instead of storing anything. onDestroy removes the
 * listener that onCreate registered.
 */
package com.zenvelix.mushroomlivewallpaper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

public class CubeWallpaper2Settings extends PreferenceActivity
implements SharedPreferences.OnSharedPreferenceChangeListener {
	
	/**
	 * The preference manager and mPrefs both use this name, so the screen writes to the same file
	 * that onCreate reads back.
	 */
	public static String SHARED_PREFS_NAME = "MushroomLWHD";

	/**
	 * Assigned in every onCreate and static, so it keeps pointing at the preferences file after
	 * the activity is gone.
	 */
	public static SharedPreferences mPrefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// This must come before addPreferencesFromResource, or the inflated preferences would
		// persist to the default file instead of the named one.
		getPreferenceManager().setSharedPreferencesName(SHARED_PREFS_NAME);
		addPreferencesFromResource(R.xml.settings);
		getPreferenceManager().getSharedPreferences()
				.registerOnSharedPreferenceChangeListener(this);
		
		mPrefs = getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
		// The key is null because the method ignores it and always copies every setting.
		onSharedPreferenceChanged(mPrefs, null);
	
		// rate button
		Preference ratePref = findPreference("rate");
		// findPreference returns null when the XML has no preference with this key, so each key
		// used below must exist in the settings XML.
		ratePref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
		    public boolean onPreferenceClick(Preference preference) {
		    	startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.zenvelix.mushroomlivewallpaper")));  
		        return true;
		    }
		});
		
		// more button
		Preference morePref = findPreference("more");
		morePref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
		    public boolean onPreferenceClick(Preference preference) {
		    	startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper")));  
		        return true;
		    }
		});	
		
		// share button
		Preference sharePref = findPreference("share");
		sharePref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
		    public boolean onPreferenceClick(Preference preference) {
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.zenvelix.mushroomlivewallpaper");
				sendIntent.setType("text/plain");
				// Wrapping the send intent in a chooser makes the user pick a target app each
				// time.
				startActivity(Intent.createChooser(sendIntent, "Share Mushroom HD"));
		        return true;
		    }
		});	
		
		// website
		Preference websitePref = findPreference("website");
		websitePref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
		    public boolean onPreferenceClick(Preference preference) {
		    	startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/ExampleDeveloper")));  
		        return true;
		    }
		});	
		
		// 3dlogo
		Preference logoPref = findPreference("3dlogo");
		logoPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
		    public boolean onPreferenceClick(Preference preference) {
		    	startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://ads.example/ad/index3.php")));  
		        return true;
		    }
		});	
		

		// cgfolks
		Preference cgfolksPref = findPreference("cgfolks");
		cgfolksPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
		    public boolean onPreferenceClick(Preference preference) {
		    	startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://ads.example/ad/index4.php")));  
		        return true;
		    }
		});	
					
				// The cast needs the "3dlogo" and "cgfolks" entries to be declared as
				// IconPreference in the XML, or it throws ClassCastException.
				IconPreference logoIconPref = (IconPreference) findPreference("3dlogo");
				logoIconPref.setMyIcon(getResources().getDrawable(R.drawable.settings));
				
				IconPreference cgfolksIconPref = (IconPreference) findPreference("cgfolks");
				cgfolksIconPref.setMyIcon(getResources().getDrawable(R.drawable.settings2));
				
				AppRater.app_launched(this);				
	
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// This unregisters from the same manager-owned preferences object that onCreate registered
		// on.
		getPreferenceManager().getSharedPreferences()
				.unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		
		// fps
		// The stored value is a decimal string, so a non-numeric entry throws
		// NumberFormatException; the default "38" gives about 26,315,789 ns per frame.
		float fps = Integer.parseInt(sharedPreferences.getString("fps", "38"));
		LiveWallpaperService.mPreferredFrameLengthNanoseconds = (long) (((float) 1e9) / fps);
		LiveWallpaperService.themechanged = true;
		
		// simulated scroll
		LiveWallpaperService.simulatedscrolling = sharedPreferences.getBoolean("scroll", true);
		
		// bees
		LiveWallpaperService.BEES = Integer.parseInt(sharedPreferences.getString("bees", "3"));
		
		// butterflies
		LiveWallpaperService.BFS = Integer.parseInt(sharedPreferences.getString("bfs", "4"));
		
		// dandelions
		LiveWallpaperService.DANDELIONS = Integer.parseInt(sharedPreferences.getString("dandelions", "15"));
		
		// clouds
		LiveWallpaperService.CLOUDS = Integer.parseInt(sharedPreferences.getString("clouds", "4"));
		// Set after all four counts are written, so the service sees the new counts together.
		LiveWallpaperService.prefchanged = true;
		// The values "0", "1" and "2" map to speeds 0.44, 0.57 and 0.79. Any other number leaves
		// globalspeed at its previous value. The default "1" gives 0.57.
		int speed = Integer.parseInt(sharedPreferences.getString("speed", "1"));
		switch (speed){
		
		case 0:
			LiveWallpaperService.globalspeed = 0.44f;
			break;
		case 1:
			LiveWallpaperService.globalspeed = 0.57f;
			break;
		case 2:
			LiveWallpaperService.globalspeed = 0.79f;
			break;
			
		}
		
	
	}


}

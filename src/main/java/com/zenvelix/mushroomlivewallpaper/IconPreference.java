package com.zenvelix.mushroomlivewallpaper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * Settings entry that shows an icon beside its title, using the preference_icon layout. The icon is
 * given in code with setMyIcon.
 */
public class IconPreference extends Preference {

	private Drawable mIcon;

	public IconPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLayoutResource(R.layout.preference_icon);
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		((ImageView) view.findViewById(R.id.icon)).setImageDrawable(mIcon);
	}

	public void setMyIcon(Drawable icon) {
		mIcon = icon;
		// Rebinds the entry so a shown list picks up the new icon.
		notifyChanged();
	}
}

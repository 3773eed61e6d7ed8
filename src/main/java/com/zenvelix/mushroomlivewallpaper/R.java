package com.zenvelix.mushroomlivewallpaper;

public final class R {
    public static final class array {
        public static final int speed_values = 0x7f050000;
        public static final int tent = 0x7f050001;
        public static final int tval = 0x7f050002;
        public static final int fpsent = 0x7f050003;
        public static final int fpsval = 0x7f050004;
        public static final int cloudent = 0x7f050005;
        public static final int cloudval = 0x7f050006;
        public static final int accent = 0x7f050007;
        public static final int accval = 0x7f050008;
        public static final int touchent = 0x7f050009;
        public static final int touchval = 0x7f05000a;
        public static final int speedent = 0x7f05000b;
        public static final int speedval = 0x7f05000c;
        public static final int beeent = 0x7f05000d;
        public static final int beeval = 0x7f05000e;
        public static final int bfsent = 0x7f05000f;
        public static final int bfsval = 0x7f050010;
        public static final int dandelionent = 0x7f050011;
        public static final int dandelionval = 0x7f050012;
    }
    public static final class attr {
        public static final int icon = 0x7f010000;
    }
    public static final class drawable {
        public static final int big = 0x7f020000;
        public static final int clickbackground = 0x7f020001;
        public static final int empty_content = 0x7f020002;
        public static final int icon = 0x7f020003;
        public static final int orange_content = 0x7f020004;
        public static final int settings = 0x7f020005;
        public static final int settings2 = 0x7f020006;
    }
    public static final class id {
        public static final int ckbox = 0x7f070004;
        public static final int icon = 0x7f070005;
        public static final int iconpref = 0x01010000;
        public static final int il_img = 0x7f070002;
        public static final int il_llClickContainer = 0x7f070000;
        public static final int il_txt = 0x7f070003;
        public static final int linearLayout1 = 0x7f070001;
    }
    public static final class layout {
        public static final int imagelistpreferencelayout = 0x7f030000;
        public static final int preference_icon = 0x7f030001;
    }
    public static final class string {
        public static final int app_name = 0x7f060001;
        public static final int hello = 0x7f060000;
        public static final int service_description = 0x7f060003;
        public static final int service_name = 0x7f060002;
    }
    public static final class styleable {
        /** Attributes that can be used with a IconPreferenceScreen.
           @see #IconPreferenceScreen_icon
         */
        public static final int[] IconPreferenceScreen = {
            0x7f010000
        };
        /**
		  <p>This symbol is the offset where the {@link com.zenvelix.mushroomlivewallpaper.R.attr#icon}
		  attribute's value can be found in the {@link #IconPreferenceScreen} array.
        */
        public static final int IconPreferenceScreen_icon = 0;
    };
    public static final class xml {
        /**  Configuration settings for a live wallpaper. 
         */
        public static final int settings = 0x7f040000;
        public static final int wallpaper = 0x7f040001;
        public static final int wallpaper_settings = 0x7f040002;
    }
}

package com.gg.wallpaper;

public final class R {
    public static final class array {
        public static final int speed_values = 0x7f050000;
    }
    public static final class string {
        public static final int app_name = 0x7f060001;
        public static final int hello = 0x7f060000;
    }
    public static final class xml {
        public static final int wallpaper_settings = 0x7f040002;
    }
}

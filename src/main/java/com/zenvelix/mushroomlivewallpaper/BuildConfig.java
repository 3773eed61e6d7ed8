package com.zenvelix.mushroomlivewallpaper;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

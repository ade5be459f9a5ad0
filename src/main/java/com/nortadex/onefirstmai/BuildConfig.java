package com.nortadex.onefirstmai;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}

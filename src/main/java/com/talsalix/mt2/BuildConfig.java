package com.talsalix.mt2;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

package com.zallenor;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

package com.dh.mtkc;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}

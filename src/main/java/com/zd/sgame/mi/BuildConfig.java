package com.zd.sgame.mi;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

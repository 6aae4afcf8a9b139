package com.welratec.starchart;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}

package com.wb.artka;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

package com.dorlavo.heilanhome.android;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}

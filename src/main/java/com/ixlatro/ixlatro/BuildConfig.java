package com.ixlatro.ixlatro;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

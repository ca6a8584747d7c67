package com.soltarex.somo.feature.whitenoise.ui;

public enum LoadState {
    LOADING,
    CONTENT,
    ERROR;

    /**
     * Built once, so getEntries returns the same instance on every call.
     */
    private static final eh.a_2 ENTRIES = new eh.b(values());

    public static eh.a_2 getEntries() {
        return ENTRIES;
    }
}

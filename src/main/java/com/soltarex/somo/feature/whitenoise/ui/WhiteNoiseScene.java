package com.soltarex.somo.feature.whitenoise.ui;

public enum WhiteNoiseScene {
    LISTEN_WHILE_CHATTING,
    SLEEPLESS_NIGHT;

    /**
     * Built once from values() when the class loads, so getEntries always returns this same
     * object.
     */
    private static final eh.a_2 $ENTRIES = new eh.b(values());

    public static eh.a_2 getEntries() {
        return $ENTRIES;
    }
}

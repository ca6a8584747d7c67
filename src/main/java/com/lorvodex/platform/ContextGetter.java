package com.lorvodex.platform;

import android.content.Context;

import com.lorvodex.utils.XYUtilsCenter;

/**
 * The application context of the process.
 */
public final class ContextGetter {

    private ContextGetter() {
    }

    public static Context applicationContext() {
        return XYUtilsCenter.getApp();
    }
}

/*
 * Keeps a process-wide set of enabled capture features, filled with defaults by the static
 * initializer; HookedGestureCapture can never be enabled, nor reported as enabled.
 */
package com.lorvodex.smarttracking.config;

import java.util.HashSet;
import java.util.Set;

public enum FeatureFlag {

    CustomHttpCapture, // 自定义Http抓包
    CustomTracingCapture, // 自定义埋点
    HookedTracingCapture, // 页面自动埋点
    HookedImageCapture, // 图片抓包
    HookedDatabaseCapture,// DB监控
    HookedGestureCapture, // PAI自动全埋点
    HookedHttpCapture, // Http抓包
    ;

    /**
     * Shared static state that starts with the six defaults added by resetFeatures.
     */
    private static final Set<FeatureFlag> enabledFeatures = new HashSet<>();

    public static void disableFeature(FeatureFlag flag) {
        enabledFeatures.remove(flag);
    }

    public static void enableFeature(FeatureFlag flag) {
        // 手势采集始终不开启
        switch (flag) {
            case HookedGestureCapture:
                return;
            default:
                break;
        }
        enabledFeatures.add(flag);
    }

    /**
     * The switch returns false for gestures on its own, so this check does not depend on
     * enableFeature having filtered them out.
     */
    public static boolean featureEnabled(FeatureFlag flag) {
        switch (flag) {
            case HookedGestureCapture:
                return false;
            default:
                break;
        }
        return enabledFeatures.contains(flag);
    }

    /**
     * Clears the set, then re-adds every flag except HookedGestureCapture, undoing any earlier
     * disableFeature calls.
     */
    public static void resetFeatures() {
        enabledFeatures.clear();
        enableFeature(CustomHttpCapture);
        enableFeature(HookedTracingCapture);
        enableFeature(CustomTracingCapture);
        enableFeature(HookedImageCapture);
        enableFeature(HookedDatabaseCapture);
        enableFeature(HookedHttpCapture);
    }

    static {
        // Runs when the enum class is initialized, so the defaults are in place before any
        // featureEnabled call.
        resetFeatures();
    }
}

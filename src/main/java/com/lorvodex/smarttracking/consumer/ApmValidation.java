/*
 * Static checks that decide whether an ApmEventTracker passes each stage of the consumer pipeline:
 * whether reporting is enabled, whether a custom trace type is allowed by the custom-tracing
 * feature flag, whether an HTTP event carries its measurement, and whether a cached begin event
 * has aged out.
 */
package com.lorvodex.smarttracking.consumer;

import com.lorvodex.smarttracking.config.FeatureFlag;
import com.lorvodex.smarttracking.core.ApmEventTracker;
import com.lorvodex.smarttracking.core.ApmEventType;

/**
 * Apm Data Validation 用于校验数据
 */
public class ApmValidation {

    private ApmValidation() {

    }

    /**
     * 校验自定义事件类型是否开启采集
     */
    public static boolean validate(ApmEventTracker tracker) {
        // TRACE_DEFAULT is rejected outright; the three custom trace types pass only while
        // CustomTracingCapture is enabled, and any other type returns false.
        if (ApmEventType.TRACE_DEFAULT == tracker.apmEventType)
            return false;
        if (ApmEventType.CUSTOM_EVENT_TRACE == tracker.apmEventType && FeatureFlag.featureEnabled(FeatureFlag.CustomTracingCapture))
            return true;
        if (ApmEventType.CUSTOM_EVENT_TRACE_BEGIN == tracker.apmEventType && FeatureFlag.featureEnabled(FeatureFlag.CustomTracingCapture))
            return true;
        if (ApmEventType.CUSTOM_EVENT_TRACE_END == tracker.apmEventType && FeatureFlag.featureEnabled(FeatureFlag.CustomTracingCapture))
            return true;
        return false;
    }

    public static boolean validateCustomEvent(ApmEventTracker tracker) {
        return tracker.apmEventCustomTrace != null ? true : false;
    }

    public static boolean validateEventReport(ApmEventTracker tracker) {
        return tracker.apmEventEnable ? true : false;
    }


    public static boolean validateHookedHttpEvent(ApmEventTracker tracker) {
        return (tracker.transactionMeasurement != null
                && ApmEventType.HOOKED_HTTP_REQUEST_TRACE == tracker.apmEventType) ? true : false;
    }


    /**
     * True once at least 1,200,000 ms (20 minutes) have passed since beginTimeStamp, e.g. begin 0
     * and now 1,200,000 gives true; matchEvent uses it to evict stale begin events.
     */
    public static boolean validationBeginEvent(long beginTimeStamp) {
        long endTimeStamp = System.currentTimeMillis();
        return ((endTimeStamp - beginTimeStamp) >= 1200000) ? true : false;
    }

}

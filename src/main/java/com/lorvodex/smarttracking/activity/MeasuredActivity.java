/*
 * Contract for a measured activity: its names, its start and end times, its root trace and
 * measurement pool, and a finish step that isFinished reports.
 */
package com.lorvodex.smarttracking.activity;

import com.lorvodex.smarttracking.measurement.MeasurementPool;
import com.lorvodex.smarttracking.tracing.Trace;

public interface MeasuredActivity {
    void finish();

    String getBackgroundMetricName();

    long getEndTime();

    MeasurementPool getMeasurementPool();

    String getMetricName();

    String getName();

    Trace getRootTrace();

    long getStartTime();

    boolean isFinished();

    void setName(String str);
}

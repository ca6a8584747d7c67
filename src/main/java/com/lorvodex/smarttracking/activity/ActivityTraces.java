/*
 * Collects ActivityTrace objects and turns them into one Gson JsonArray, building each element
 * with the trace's asJson(). Adding, clearing, counting, removing and serializing all synchronize
 * on this instance. getActivityTraces returns the backing collection itself, without
 * synchronizing.
 */
package com.lorvodex.smarttracking.activity;

import com.google.gson.JsonArray;
import com.lorvodex.smarttracking.metric.HarvestableArray;
import com.lorvodex.smarttracking.tracing.ActivityTrace;

import java.util.ArrayList;
import java.util.Collection;

public class ActivityTraces extends HarvestableArray {
    /**
     * Keeps insertion order and allows duplicates; remove drops only the first equal entry.
     */
    private final Collection<ActivityTrace> activityTraces = new ArrayList();

    public synchronized void add(ActivityTrace activityTrace) {
        this.activityTraces.add(activityTrace);
    }

    @Override
    public synchronized JsonArray asJsonArray() {
        JsonArray activityTraceArray = new JsonArray();
        for (ActivityTrace activityTrace : this.activityTraces) {
            activityTraceArray.add(activityTrace.asJson());
        }
        return activityTraceArray;
    }

    public synchronized void clear() {
        this.activityTraces.clear();
    }

    public synchronized int count() {
        return this.activityTraces.size();
    }

    public Collection<ActivityTrace> getActivityTraces() {
        return this.activityTraces;
    }

    public synchronized void remove(ActivityTrace trace) {
        this.activityTraces.remove(trace);
    }
}

/*
 * Kinds of APM event, each paired with a lowercase name string; ApmEventTracker stores one as its
 * apmEventType.
 */
package com.lorvodex.smarttracking.core;

public enum ApmEventType {
    TRACE_DEFAULT("event_default"),
    CUSTOM_EVENT_TRACE("custom_event_trace"),
    CUSTOM_EVENT_TRACE_BEGIN("custom_event_trace_begin"),
    CUSTOM_EVENT_TRACE_END("custom_event_trace_end"),
    HOOKED_COST_TIME_TRACE("hooked_cost_time"),
    HOOKED_HTTP_REQUEST_TRACE("hooked_http_trace");

    private String eventName;

    ApmEventType(String name) {
        this.eventName = name;
    }
}

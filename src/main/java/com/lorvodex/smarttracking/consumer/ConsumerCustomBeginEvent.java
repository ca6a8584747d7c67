/*
 * Handles CUSTOM_EVENT_TRACE_BEGIN events dispatched by ConsumerCenter by storing each in the
 * shared ConsumerBase cache, where a later end event can be paired with it.
 */
package com.lorvodex.smarttracking.consumer;

import com.lorvodex.smarttracking.core.ApmEventTracker;
import com.lorvodex.smarttracking.core.ApmEventType;

public class ConsumerCustomBeginEvent extends ConsumerBase {

    public ConsumerCustomBeginEvent(ApmEventType apmEventTypeByIntrumentation) {
        super(apmEventTypeByIntrumentation);
    }

    @Override
    public void trackerApmData(final ApmEventTracker tracker) {
        cacheEvent(tracker);
    }

}

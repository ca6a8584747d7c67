/*
 * Consumer that ConsumerCenter creates for HOOKED_COST_TIME_TRACE events; it inherits
 * ConsumerBase's prefilled builder, and trackerApmData takes no action.
 */
package com.lorvodex.smarttracking.consumer;

import com.lorvodex.smarttracking.core.ApmEventTracker;
import com.lorvodex.smarttracking.core.ApmEventType;

public class ConsumerHookedEvent extends ConsumerBase {

    public ConsumerHookedEvent(ApmEventType apmEventTypeByIntrumentation) {
        super(apmEventTypeByIntrumentation);
    }

    @Override
    public void trackerApmData(final ApmEventTracker tracker) {
    }


}

/*
 * Base for the per-type consumers: each instance prefills a CustomEventMessage builder with app,
 * mobile, device and user trackers, and a subclass handles one ApmEventTracker in trackerApmData.
 * Begin and end events of a custom trace are paired through a cache shared by all instances:
 * cacheEvent stores begin events, and matchEvent finds the begin for an end event, computes the
 * duration and turns the end event into a complete CUSTOM_EVENT_TRACE.
 */
package com.lorvodex.smarttracking.consumer;

import app.envelope.ActionType2;

import com.lorvodex.smarttracking.core.ApmEventTracker;
import com.lorvodex.smarttracking.core.ApmEventType;
import com.lorvodex.smarttracking.core.TrackerCenter;
import com.lorvodex.smarttracking.logging.AgentLog;
import com.lorvodex.smarttracking.logging.AgentLogManager;
import com.lorvodex.utils.core.StringUtils;

import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import apm.proto.CustomEventMessage;
import proto.CustomEventMessageBuilder;

public abstract class ConsumerBase {

    protected static final String TAG = "ConsumerBase";
    // 缓存实例对象
    protected static final Collection<ApmEventTracker> EVENT_CACHE = new CopyOnWriteArrayList<>();
    protected final AgentLog log = AgentLogManager.getAgentLog();
    protected ApmEventType apmEventType;
    protected CustomEventMessageBuilder apmTracker;

    public ConsumerBase(ApmEventType apmEventType) {
        apmTracker = CustomEventMessage.DEFAULT_INSTANCE.toBuilder();
        // If any TrackerCenter call throws, the exception is printed and the builder keeps only
        // the fields assigned before the failure.
        try {
            this.apmEventType = apmEventType;
            apmTracker.appTracker = TrackerCenter.getTrackerApp(0).build();
            apmTracker.markChanged();
            apmTracker.mobileTracker = TrackerCenter.getTrackerMobile().build();
            apmTracker.markChanged();
            apmTracker.deviceTracker = TrackerCenter.getTrackerDevice(ActionType2.DEFAULT_4).build();
            apmTracker.markChanged();
            apmTracker.userTracker = TrackerCenter.getTrackerUser(ActionType2.DEFAULT_4).build();
            apmTracker.markChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The prototype for consumer data
     *
     * @param tracker apm event
     */
    public abstract void trackerApmData(final ApmEventTracker tracker);


    /**
     * Cache the Custom Begin Event
     */
    public void cacheEvent(final ApmEventTracker tracker) {
        if (ApmEventType.CUSTOM_EVENT_TRACE_BEGIN != tracker.apmEventType) {
            log.warning("cacheEvent,we just store the begin event.");
            return;
        }
        synchronized (this) {
            // At 100 entries the entry at the last index is removed before adding, so the size
            // stays at 100: index 99 is dropped, then the new begin event is appended as index 99.
            if (apmTracker == null || EVENT_CACHE.size() >= 100) {
                ((CopyOnWriteArrayList) EVENT_CACHE).remove(EVENT_CACHE.size() - 1);
            }
            EVENT_CACHE.add(tracker);
        }
    }


    /**
     * Find begin event for end event by custom name and parentId
     */
    public ApmEventTracker matchEvent(final ApmEventTracker endEvent) {
        if (ApmEventType.CUSTOM_EVENT_TRACE_END != endEvent.apmEventType) {
            log.warning("matchEvent,we just store the endTransaction event.");
            return null;
        }
        synchronized (this) {
            ApmEventTracker apmEventTracker = null;
            // The iterator walks a snapshot of the copy-on-write list, so removing entries inside
            // the loop does not disturb it.
            Iterator<ApmEventTracker> iterator = EVENT_CACHE.iterator();
            while (iterator.hasNext()) {
                apmEventTracker = iterator.next();
                // A begin matches when its apmEventId equals the end event's apmEventParentId and
                // the custom names agree, both compared ignoring case.
                if (StringUtils.equalsIgnoreCase(endEvent.apmEventParentId, apmEventTracker.apmEventId)
                        && StringUtils.equalsIgnoreCase(endEvent.apmEventCustomTrace.customName, apmEventTracker.apmEventCustomTrace.customName)) {
                    // Duration is end minus begin, e.g. begin 1000 and end 1750 give costTime 750;
                    // the end event then takes the begin timestamp and becomes a
                    // CUSTOM_EVENT_TRACE.
                    endEvent.apmEventCustomTrace.costTime = endEvent.apmEventCustomTrace.endTimeStamp - apmEventTracker.apmEventCustomTrace.beginTimeStamp;
                    endEvent.apmEventCustomTrace.beginTimeStamp = apmEventTracker.apmEventCustomTrace.beginTimeStamp;
                    endEvent.apmEventType = ApmEventType.CUSTOM_EVENT_TRACE;
                    EVENT_CACHE.remove(apmEventTracker);
                    log.debug("matchEvent,we have match one event success,the custom is:" + endEvent.apmEventCustomTrace.customName);
                    return endEvent;
                } else {
                    // Non-matching begin events at least 20 minutes old are evicted during the
                    // scan; only entries visited before a match are checked.
                    if (ApmValidation.validationBeginEvent(apmEventTracker.apmEventCustomTrace.beginTimeStamp)) {
                        EVENT_CACHE.remove(apmEventTracker);
                    }
                }
            }
        }
        return null;
    }


}

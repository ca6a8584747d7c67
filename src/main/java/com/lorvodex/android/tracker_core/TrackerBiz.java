/*
 * Singleton sink for business events: track builds the event, appends it to a deque capped at the
 * 200 most recent, and logs it. recentEvents returns a copy taken under the same lock. Unlike
 * TrackerApm, no sampling is applied, so the builder's sample rate has no effect here.
 */
package com.lorvodex.android.tracker_core;

import com.lorvodex.android.apm_core.TrackerEventDetail;
import com.lorvodex.xhs.log.BusinessType;
import com.lorvodex.xhs.log.XHSLog;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * Reports business (UBA) events: each built event goes to the log and to the in-memory list of
 * recent events ({@link #recentEvents()}).
 */
public final class TrackerBiz {

    private static final String TAG = "TrackerBiz";
    private static final int MAX_RECENT = 200;
    private static final TrackerBiz INSTANCE = new TrackerBiz();

    private final ArrayDeque<TrackerEventDetail> recent = new ArrayDeque<>();

    private TrackerBiz() {
    }

    public static TrackerBiz getInstance() {
        return INSTANCE;
    }

    public void track(TrackerEventDetail.Builder builder) {
        if (builder == null) return;
        TrackerEventDetail detail = builder.build();
        // Locking on the deque keeps the add and the trim atomic against a concurrent recentEvents
        // copy.
        synchronized (recent) {
            recent.addLast(detail);
            while (recent.size() > MAX_RECENT) recent.removeFirst();
        }
        XHSLog.d(BusinessType.COMMON_LOG, TAG, detail.toString());
    }

    public List<TrackerEventDetail> recentEvents() {
        synchronized (recent) {
            return new ArrayList<>(recent);
        }
    }
}

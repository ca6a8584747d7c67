/*
 * Singleton sink for APM events. track(Builder) builds the event and passes it to track(detail),
 * which samples it, appends it to a bounded deque of recent events, and logs it. recentEvents
 * returns a copy of that deque taken under the same lock.
 */
package com.lorvodex.android.apm_core;

import com.lorvodex.xhs.log.BusinessType;
import com.lorvodex.xhs.log.XHSLog;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Reports APM events: each event passes its sampling rate, then goes to the log and to the
 * in-memory list of recent events ({@link #recentEvents()}).
 */
public final class TrackerApm {

    private static final String TAG = "TrackerApm";
    private static final int MAX_RECENT = 200;
    private static final TrackerApm INSTANCE = new TrackerApm();

    private final ArrayDeque<TrackerEventDetail> recent = new ArrayDeque<>();
    private final Random random = new Random();

    private TrackerApm() {
    }

    public static TrackerApm getInstance() {
        return INSTANCE;
    }

    public void track(TrackerEventDetail.Builder builder) {
        if (builder == null) return;
        track(builder.build());
    }

    public void track(TrackerEventDetail detail) {
        if (detail == null) return;
        // An event with a sample of 1.0 or more always passes. At 0.25, nextDouble in [0,1) lets
        // about one call in four through, and at 0 or below none pass.
        if (detail.sample < 1.0 && random.nextDouble() >= detail.sample) {
            return;
        }
        // Only the last 200 kept events are held; the 201st pushes out the oldest.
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

/*
 * Tracks in-flight uploads by trace id, times each one from start to finish with the
 * elapsed-since-boot clock, and fans both events out to registered listeners. Every method
 * synchronizes on the class, so listener callbacks run one at a time while that lock is held. A
 * finish is reported only for a trace id whose start was recorded.
 */
package com.lorvodex.uploader.lifecycle;

import android.os.SystemClock;

import com.lorvodex.uploader.api.MixedToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploaderLifecycleManager {

    /**
     * Maps a trace id to its start time in milliseconds; an entry exists from onUploadStart until
     * the matching onUploadFinish.
     */
    private static final Map<String, Long> MAP = new HashMap<>();

    private static final List<IUploaderLifecycle> LIFECYCLE_LIST = new ArrayList<>();

    /**
     * Registering the same listener twice makes it fire twice; unregister removes one occurrence
     * at a time.
     */
    public static synchronized void register(IUploaderLifecycle lifecycle) {
        LIFECYCLE_LIST.add(lifecycle);
    }

    public static synchronized void unregister(IUploaderLifecycle lifecycle) {
        LIFECYCLE_LIST.remove(lifecycle);
    }

    public static synchronized void onUploadStart(
            MixedToken token,
            String traceId
    ) {
        // Starting again with the same trace id overwrites the earlier time, so the duration
        // counts from the latest start.
        MAP.put(traceId, SystemClock.elapsedRealtime());

        for (IUploaderLifecycle lifecycle : LIFECYCLE_LIST) {
            lifecycle.onStart(token, traceId);
        }
    }

    public static synchronized void onUploadFinish(
            MixedToken mixedToken,
            String traceId,
            boolean success,
            long fileLength
    ) {
        onUploadFinish(mixedToken, traceId, success, fileLength, false);
    }

    public static synchronized void onUploadFinish(
            MixedToken mixedToken,
            String traceId,
            boolean success,
            long fileLength,
            boolean isCancel
    ) {
        // Because the entry is removed before the null check, a second finish for the same trace
        // id, or a finish with no start, does nothing.
        Long time = MAP.remove(traceId);

        if (time == null) {
            return;
        }

        // Example: a start at 5000 ms and a finish at 7300 ms give a duration of 2300 ms.
        long duration = SystemClock.elapsedRealtime() - time;

        for (IUploaderLifecycle lifecycle : LIFECYCLE_LIST) {
            lifecycle.onFinish(mixedToken, traceId, success, fileLength, duration, isCancel);
        }
    }

    public static synchronized boolean isUploading() {
        return !MAP.isEmpty();
    }

}

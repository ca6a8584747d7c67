/*
 * Reports speed test outcomes as APM events, sampled at 1.0 so that each call is sent. Results
 * carry the storage type's enum name and the NQE description; aborts carry a short reason string.
 */
package com.lorvodex.uploader.speedtest;

import com.lorvodex.android.apm_core.TrackerApm;
import com.lorvodex.android.apm_core.TrackerEventDetail;

class SpeedTestTracker {
    /**
     * cloudStorageType must be non-null, since name() is called on it.
     */
    public static void speedTestResult(CloudStorageType cloudStorageType, NQE nqe) {
        TrackerApm.getInstance().track(TrackerEventDetail.Builder.newBuilder()
                .withEventName("uploader_speed_test_result")
                .withEventSample(1.0)
                .withData("cloud_type", cloudStorageType.name())
                .withData("nqe", nqe.getDesc()));
    }

    public static void speedTestAbort(String reason) {
        TrackerApm.getInstance().track(TrackerEventDetail.Builder.newBuilder()
                .withEventName("uploader_speed_test_abort")
                .withEventSample(1.0)
                .withData("reason", reason));
    }
}

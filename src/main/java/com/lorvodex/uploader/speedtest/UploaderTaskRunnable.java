/*
 * Runnable whose target is cast according to type. Type 0 runs SpeedTestUploader.runUpload on a
 * SpeedTestTask; any other value runs TokenManager.runScheduledUpdate with a Context, as the token
 * scheduler does with type 1.
 */
package com.lorvodex.uploader.speedtest;

import android.content.Context;

public final class UploaderTaskRunnable implements Runnable {
    public final Object target;
    public final int type;

    public UploaderTaskRunnable(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                SpeedTestUploader.runUpload((SpeedTestTask) this.target);
                return;
            default:
                TokenManager.runScheduledUpdate((Context) this.target);
                return;
        }
    }
}

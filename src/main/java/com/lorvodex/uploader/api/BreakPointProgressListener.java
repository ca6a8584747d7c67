/*
 * Forwards upload progress from the SDK to the owner's progressListener as the fraction
 * progress/target on every callback, and logs at most once every 3 seconds.
 */
package com.lorvodex.uploader.api;

import android.os.SystemClock;

import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.lorvodex.robuster.core.logger.Logger;

class BreakPointProgressListener implements CosXmlProgressListener {
    final BreakPointUploadRunnable outer;
    private long progressTs;

    public BreakPointProgressListener(BreakPointUploadRunnable outer) {
        this.outer = outer;
        progressTs = 0L;
    }

    @Override
    public void onProgress(long progress, long target) {
        // progressTs starts at 0, so the first callback normally logs; after that it logs only
        // when more than 3000 ms of elapsedRealtime have passed.
        if (SystemClock.elapsedRealtime() - progressTs > 3000) {
            progressTs = SystemClock.elapsedRealtime();
            Logger.INSTANCE.d("CosXmlUploader", "putAsyncV2 onProgress:" + progress + " target:" + target + outer.owner.progressListener);
            Logger.INSTANCE.d("CosXmlUploader", "putAsyncV2 onProgress, percent is " + ((float) progress / target) + ", uploadId is " + outer.owner.task.getUploadId());
        }
        if (outer.owner.progressListener != null) {
            // A target of 0 gives NaN or infinity from the float division instead of an exception.
            outer.owner.progressListener.onProgress(((float) progress) / target);
        }
    }
}

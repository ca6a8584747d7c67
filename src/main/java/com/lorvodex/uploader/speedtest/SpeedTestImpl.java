/*
 * Runs one blocking speed-test upload through SpeedTestUploader and reports whether it succeeded
 * within the wait time. upload starts the task, then blocks its caller on a one-count latch that
 * only the success callback releases. cancel is not synchronized, so another thread can call it
 * during that wait and mark the shared task canceled, which makes upload return false.
 */
package com.lorvodex.uploader.speedtest;

import android.content.Context;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.lorvodex.uploader.api.RobusterTokenPermit;
import com.lorvodex.uploader.speedtest.log.Logger;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

class SpeedTestImpl implements ISpeedTest {

    private static final String TAG = "SpeedTestImpl";

    /**
     * Static, so it is shared by all instances and holds the task started last; cancel acts on
     * that task.
     */
    private static SpeedTestTask currentTask;

    @Override
    public void cancel() {
        if (currentTask != null && !currentTask.isCanceled()) {
            Logger.INSTANCE.i(TAG, "取消测速");
            currentTask.cancel();
        }
    }

    @Override
    public synchronized boolean upload(Context context, RobusterTokenPermit robusterTokenMix, String filePath, long timeoutSec) {
        Logger.INSTANCE.i(TAG, "上传文件开始，云厂商 = " + CloudStorageType.match(robusterTokenMix.getStorageType()));
        final CountDownLatch latch = new CountDownLatch(1);

        currentTask = SpeedTestUploader.upload(context, robusterTokenMix, filePath, new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                Logger.INSTANCE.i(TAG, "上传文件成功");
                latch.countDown();
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                Logger.INSTANCE.i(TAG, "上传文件失败");
            }
        });

        try {
            // An interrupt ends the wait early and is swallowed, and the checks below then decide
            // the result as they would after a timeout.
            latch.await(timeoutSec, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
        }

        // Cancellation is checked first, so a canceled task reports false even if its success
        // callback already fired; a timeout cancels the still-running task before returning false.
        boolean result = true;
        if (currentTask.isCanceled()) {
            result = false;
            Logger.INSTANCE.i(TAG, "测速失败，任务被取消");
        } else if (latch.getCount() > 0) {
            result = false;
            Logger.INSTANCE.i(TAG, "上传文件失败，超时");
            currentTask.cancel();
        }
        return result;
    }
}

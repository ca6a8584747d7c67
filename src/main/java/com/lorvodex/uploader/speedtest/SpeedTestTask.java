/*
 * Wraps one COS PutObject request so it can run synchronously and be cancelled from another
 * thread. upload blocks until the request ends and reports every outcome to the listener. cancel
 * asks the service to abort the request unless it has already finished or been cancelled.
 */
package com.lorvodex.uploader.speedtest;

import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.cos.xml.model.object.PutObjectResult;

class SpeedTestTask {

    private CosXmlSimpleService cosXmlService;
    private PutObjectRequest putObjectRequest;
    private CosXmlResultListener callback;
    private boolean isFinished;
    private boolean isCanceled;

    public SpeedTestTask(CosXmlSimpleService cosXmlService, PutObjectRequest request, CosXmlResultListener callback) {
        this.cosXmlService = cosXmlService;
        this.putObjectRequest = request;
        this.callback = callback;
    }

    /**
     * Synchronized so concurrent cancels issue at most one service cancel; errors from the SDK
     * cancel are ignored.
     */
    public synchronized void cancel() {
        if (isFinished) {
            return;
        }
        if (isCanceled) {
            return;
        }
        isCanceled = true;
        try {
            cosXmlService.cancel(putObjectRequest);
        } catch (Exception e) {
        }
    }

    public boolean isCanceled() {
        return isCanceled;
    }

    /**
     * Blocks the calling thread; a null result and any unexpected exception are both reported as a
     * client exception with code -1.
     */
    public void upload() {
        try {
            PutObjectResult result = cosXmlService.putObject(putObjectRequest);
            if (result != null) {
                callback.onSuccess(putObjectRequest, result);
            } else {
                CosXmlClientException exception = new CosXmlClientException(-1, "putObject error,result is null");
                callback.onFail(putObjectRequest, exception, null);
            }
        } catch (CosXmlClientException e) {
            callback.onFail(putObjectRequest, e, null);
        } catch (CosXmlServiceException e) {
            // Service errors go in the third argument, and the client exception is left null.
            callback.onFail(putObjectRequest, null, e);
        } catch (Exception e) {
            CosXmlClientException exception = new CosXmlClientException(-1, "putObject error", e);
            callback.onFail(putObjectRequest, exception, null);
        }
        // Set only after the listener returns, so a cancel made during the callback still reaches
        // the service.
        isFinished = true;
    }

}

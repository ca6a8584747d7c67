// Stand-in for Tencent COS Android SDK (cos-android), which no registry serves: the members the uploader calls.
// One upload started by TransferManager. A file at or above the division size counts as a multipart
// upload (the init listener gets its uploadId); the object goes up in one PUT. Listeners may be
// set after the task started: a result or init event that came first is handed over when they are.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.common.ClientErrorCode;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.cos.xml.model.object.PutObjectResult;
import com.tencent.cos.xml.model.tag.InitiateMultipartUpload;

import okhttp3.Call;

public class COSXMLUploadTask {
    private final CosXmlSimpleService service;
    private final TransferConfig config;
    private final PutObjectRequest request;
    private final Call[] call = new Call[1];
    private volatile String uploadId;
    private volatile boolean cancelled;
    private volatile CosXmlProgressListener progressListener;
    private CosXmlResultListener resultListener;
    private InitMultipleUploadListener initListener;
    private InitiateMultipartUpload pendingInit;
    private PutObjectResult pendingResult;
    private CosXmlClientException pendingClientError;
    private CosXmlServiceException pendingServiceError;
    private boolean finished;

    COSXMLUploadTask(CosXmlSimpleService service, TransferConfig config, PutObjectRequest request, String uploadId) {
        this.service = service;
        this.config = config;
        this.request = request;
        this.uploadId = uploadId;
    }

    void start() {
        CosXmlSimpleService.execute(() -> {
            long length = service.contentLength(request);
            if (!config.forceSimpleUpload && length >= config.divisionForUpload) {
                // The multipart uploadId here comes from CosXmlSimpleService.newUploadId in this
                // stub, whereas the real SDK gets it from the store's reply to an
                // InitiateMultipartUpload request.
                if (uploadId == null || uploadId.isEmpty()) {
                    uploadId = CosXmlSimpleService.newUploadId();
                }
                InitiateMultipartUpload init = new InitiateMultipartUpload();
                init.bucket = request.getBucket();
                init.key = request.getCosPath();
                init.uploadId = uploadId;
                deliverInit(init);
            }
            try {
                if (cancelled) {
                    throw new CosXmlClientException(ClientErrorCode.USER_CANCELLED.getCode(), ClientErrorCode.USER_CANCELLED.getErrorMsg());
                }
                PutObjectResult result = service.putObject(request, (complete, target) -> {
                    CosXmlProgressListener l = progressListener;
                    if (l != null) {
                        l.onProgress(complete, target);
                    }
                }, call);
                deliverResult(result, null, null);
            } catch (CosXmlClientException e) {
                deliverResult(null, cancelled ? new CosXmlClientException(ClientErrorCode.USER_CANCELLED.getCode(), ClientErrorCode.USER_CANCELLED.getErrorMsg()) : e, null);
            } catch (CosXmlServiceException e) {
                deliverResult(null, null, e);
            }
        });
    }

    private void deliverInit(InitiateMultipartUpload init) {
        InitMultipleUploadListener l;
        synchronized (this) {
            l = initListener;
            if (l == null) {
                pendingInit = init;
                return;
            }
        }
        l.onSuccess(init);
    }

    private void deliverResult(PutObjectResult result, CosXmlClientException clientError, CosXmlServiceException serviceError) {
        CosXmlResultListener l;
        synchronized (this) {
            finished = true;
            l = resultListener;
            if (l == null) {
                pendingResult = result;
                pendingClientError = clientError;
                pendingServiceError = serviceError;
                return;
            }
        }
        notify(l, result, clientError, serviceError);
    }

    private void notify(CosXmlResultListener l, PutObjectResult result, CosXmlClientException clientError, CosXmlServiceException serviceError) {
        if (result != null) {
            l.onSuccess(request, result);
        } else {
            l.onFail(request, clientError, serviceError);
        }
    }

    public void setCosXmlProgressListener(CosXmlProgressListener listener) {
        this.progressListener = listener;
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        boolean deliver;
        synchronized (this) {
            resultListener = listener;
            deliver = finished && listener != null;
        }
        if (deliver) {
            notify(listener, pendingResult, pendingClientError, pendingServiceError);
        }
    }

    public void setInitMultipleUploadListener(InitMultipleUploadListener listener) {
        InitiateMultipartUpload init;
        synchronized (this) {
            initListener = listener;
            init = pendingInit;
            pendingInit = null;
        }
        if (init != null && listener != null) {
            listener.onSuccess(init);
        }
    }

    public String getUploadId() {
        return uploadId;
    }

    public void cancel() {
        cancelled = true;
        Call c = call[0];
        if (c != null) {
            c.cancel();
        }
    }
}

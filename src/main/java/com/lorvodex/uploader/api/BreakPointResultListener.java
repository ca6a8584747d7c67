/*
 * Handles the final outcome of a resumable upload started by BreakPointUploadRunnable. On success
 * it records the lifecycle finish, reports an UploaderResult, clears the four persisted resume
 * entries and tracks the success. On failure it picks an error code and message and tracks the
 * failure. It then either drops the saved uploadId after a user cancel, retries putAsyncV2 on the
 * next service after a connection-type internal error, or falls back to plain putAsync for other
 * errors. Only when no further attempt is started does it record the finish and call onFailed.
 */
package com.lorvodex.uploader.api;

import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.common.ClientErrorCode;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.lorvodex.platform.PlatformPersist;
import com.lorvodex.robuster.core.logger.Logger;
import com.lorvodex.uploader.lifecycle.UploaderLifecycleManager;

import java.util.Locale;

class BreakPointResultListener implements CosXmlResultListener {
    final BreakPointUploadRunnable outer;
    final long dataLength;
    final String uploadIdKey;
    final String uploadObjectKey;
    final String uploadTokenKey;
    final String uploadToken;

    public BreakPointResultListener(BreakPointUploadRunnable outer, long dataLength, String uploadIdKey, String uploadObjectKey, String uploadTokenKey, String uploadToken) {
        this.outer = outer;
        this.dataLength = dataLength;
        this.uploadIdKey = uploadIdKey;
        this.uploadObjectKey = uploadObjectKey;
        this.uploadTokenKey = uploadTokenKey;
        this.uploadToken = uploadToken;
    }

    @Override
    public void onSuccess(CosXmlRequest request, CosXmlResult result) {
        // The finish is recorded before the listener runs, with the full dataLength and the
        // transport as classified by isQuicService.
        UploaderLifecycleManager.onUploadFinish(outer.owner.config, outer.owner.taskId, true, dataLength, outer.owner.isQuicService(outer.service));
        Logger.INSTANCE.d("CosXmlUploader", "putAsyncV2 setCosXmlResultListener onSuccess");
        // A null result still clears the stored entries below, but the listener gets no callback.
        if (outer.listener != null && result != null) {
            UploaderResult uploaderResult = new UploaderResult(outer.owner.config.fileId, result.httpCode,
                    result.accessUrl, outer.owner.mCloudType.name().toLowerCase(Locale.getDefault()),
                    outer.owner.config.getMasterCloudId(), outer.owner.config.getBucket(),
                    outer.owner.config.getRegion(), outer.owner.config.bizCode,
                    outer.owner.config.fileType);
            // Extra result fields are read from the response headers named by the CosXmlUploader
            // constants.
            uploaderResult.previewUrl = result.getHeader(CosXmlUploader.ROS_PREVIEW_URL);
            uploaderResult.staticUrl = result.getHeader(CosXmlUploader.ROS_STATIC_URL);
            uploaderResult.videoId = result.getHeader(CosXmlUploader.ROS_VIDEO_ID);
            outer.listener.onSuccess(uploaderResult);
        }
        //一次上传成功，直接删除缓存
        Logger.INSTANCE.d("CosXmlUploader", "putAsyncV2 onSuccess called, clear uploadIdKey");
        // All four entries go so that a later upload of the same file starts a new multipart
        // upload instead of resuming this finished one.
        PlatformPersist.instance().clear(uploadIdKey);
        PlatformPersist.instance().clear(uploadObjectKey);
        PlatformPersist.instance().clear(uploadTokenKey);
        // uploadToken is the key under which BreakPointInitUploadListener saved the token's expiry
        // time.
        PlatformPersist.instance().clear(uploadToken);
        UploaderTrackLite.INSTANCE.trackBreakPointSuccess(outer.owner.mBussiness, outer.owner.mFileType, outer.owner.taskId);
    }

    @Override
    public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
        Logger.INSTANCE.e("CosXmlUploader", "putAsyncV2 onFail() called with: request = [" + request + "], clientException = [" + clientException + "], serverException = [" + serviceException + "]");

        // Defaults to UNKNOWN; when both exceptions are given, the service exception wins over the
        // client exception.
        String errorCode = String.valueOf(ClientErrorCode.UNKNOWN.getCode());
        String errorMessage = ClientErrorCode.UNKNOWN.getErrorMsg();
        if (serviceException != null) {
            errorCode = serviceException.getErrorCode();
            errorMessage = serviceException.getErrorMessage();
        } else if (clientException != null) {
            errorCode = String.valueOf(clientException.errorCode);
            errorMessage = clientException.getMessage();
        }
        UploaderTrackLite.INSTANCE.trackBreakPointFailed(outer.owner.mBussiness, outer.owner.mFileType, outer.owner.taskId, errorCode);
        Logger.INSTANCE.e("CosXmlUploader", "putAsyncV2 onFail:" + "errorCode:" + errorCode + ", errorMessage:" + errorMessage);

        //判断一下是否是主动取消的
        if (clientException != null && clientException.errorCode == ClientErrorCode.USER_CANCELLED.getCode()) {
            Logger.INSTANCE.d("CosXmlUploader", "cancel by user, errorCode is " + clientException.errorCode + ", clear uploadId");
            PlatformPersist.instance().clear(uploadIdKey);
        } else if (clientException != null && clientException.errorCode == ClientErrorCode.INTERNAL_ERROR.getCode() && outer.owner.checkConnectFail(errorMessage)) {//这里面有可能是tls的连接错误，如果有网络问题后续要重试
            CosXmlSimpleService nextService = outer.owner.getCosXmlService(outer.service);
            if (nextService != null) {
                Logger.INSTANCE.e("CosXmlUploader", "putAsyncV2 onFail: connection fail, try again");
                // The return skips the failure report below; the new attempt owns the listener
                // from here.
                outer.owner.putAsyncV2(nextService, outer.listener);
                return;
            }
        } else {
            // 其他错误降级到putAsync
            CosXmlSimpleService nextService = outer.owner.getCosXmlService(null);
            if (nextService != null) {
                Logger.INSTANCE.e("CosXmlUploader", "putAsyncV2 onFail: downgrade to putAsync invoked again");
                outer.owner.putAsync(nextService, outer.listener);
                return;
            }

        }
        // Reached after a user cancel, or when getCosXmlService returns null because the chain has
        // ended or the upload was canceled.
        UploaderLifecycleManager.onUploadFinish(outer.owner.config, outer.owner.taskId, false, 0, outer.owner.isQuicService(outer.service));
        if (outer.listener != null) {
            outer.listener.onFailed(errorCode, errorMessage);
        }
    }
}

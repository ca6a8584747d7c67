/*
 * Runs one upload attempt of the resumable path (putAsyncV2) on the upload executor. For a file,
 * it builds persistent keys from bucket, size, path and MD5 and looks up a saved uploadId and its
 * token. It then either falls back to putAsync or starts a TransferManager upload that resumes
 * with that uploadId, and it attaches the init, progress and result listeners that persist, report
 * and clean up that state. In-memory bytes instead go through one blocking putObject. Exceptions
 * thrown before the async task takes over are retried on the next service from getCosXmlService,
 * or reported as a failure.
 */
package com.lorvodex.uploader.api;

import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.common.ClientErrorCode;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.lorvodex.platform.PlatformPersist;
import com.lorvodex.robuster.core.logger.Logger;
import com.lorvodex.uploader.lifecycle.UploaderLifecycleManager;
import com.lorvodex.utils.async.run.XYThreadPriority;
import com.lorvodex.utils.async.run.task.XYRunnable;

import java.util.Locale;

/**
 * Holds the uploader whose config, file, task and cancel flag the listener classes share, the
 * caller's listener, and the service used by this attempt, which also decides the next link on a
 * retry.
 */
class BreakPointUploadRunnable extends XYRunnable {
    final CosXmlUploader owner;
    final UploaderResultListener listener;
    final CosXmlSimpleService service;

    public BreakPointUploadRunnable(CosXmlUploader owner, String name, XYThreadPriority priority, UploaderResultListener listener, CosXmlSimpleService service) {
        super(name, priority);
        this.owner = owner;
        this.listener = listener;
        this.service = service;
    }

    @Override
    public void execute() {
        try {
            // Computed once and handed to the result listener, so a success reports this same byte
            // count.
            long dataLength = owner.getFinalDataLength();
            // Only the file branch can resume; fileBytes goes to the single-request branch.
            if (owner.config.fileBytes == null) {
                UploaderTrackLite.INSTANCE.trackBreakPointStart(owner.mBussiness, owner.mFileType, owner.taskId);
                // Slice size comes from getChunkSize; with simple upload not forced, files above
                // the 2 MiB division are sent as parts, e.g. a 5 MiB file is sliced while a 1 MiB
                // file goes in one request.
                TransferConfig transferConfig =
                        new TransferConfig.Builder()
                                .setForceSimpleUpload(false)
                                .setSliceSizeForUpload(owner.getChunkSize(dataLength))
                                .setDivisionForUpload(2 * 1024 * 1024)
                                .build();
                // Hashes the whole file; getUploadFileMd5 wraps I/O errors in RuntimeException,
                // which the generic catch below turns into a retry.
                String uploadFileMd5 = owner.getUploadFileMd5(owner.file);
                Logger.INSTANCE.d("CosXmlUploader", "putAsyncV2 uploadFileMd5 is " + uploadFileMd5);
                // The key combines bucket, length, path and an MD5 computed again inside
                // getStoreKeyForUploadId, so any change to the file content gives a different key
                // and an old uploadId is not picked up; a missing file gives an empty key.
                String uploadIdKey = owner.getStoreKeyForUploadId(owner.config.getBucket(), owner.file);
                Logger.INSTANCE.d("CosXmlUploader", "putAsyncV2 uploadIdKey is " + uploadIdKey);
                // Empty or unset when no earlier attempt saved one, and then both keys derived
                // below are empty strings.
                String uploadId = PlatformPersist.instance().getValue(uploadIdKey);
                Logger.INSTANCE.d("CosXmlUploader", "putAsyncV2 uploadIdKey_uploadId is " + uploadId);
                String uploadObjectKey = owner.getStoreKeyForObjectKey(uploadId);
                Logger.INSTANCE.d("CosXmlUploader", "putAsyncV2 uploadObjectKey is " + uploadObjectKey);
                String uploadTokenKey = owner.getStoreKeyForToken(uploadId);
                Logger.INSTANCE.d("CosXmlUploader", "putAsyncV2 uploadTokenKey is " + uploadTokenKey);
                String uploadToken = PlatformPersist.instance().getValue(uploadTokenKey);

                //如果uploadId对应的本地缓存的临时密钥已经过期了，则执行兜底的putAsync方法
                if (owner.checkTokenExpired(uploadToken)) {
                    // The tracked reason tells a missing token apart from an expired one.
                    if (uploadToken == null) {
                        UploaderTrackLite.INSTANCE.trackBreakPointFailed(owner.mBussiness, owner.mFileType, owner.taskId, "token is null");
                    } else {
                        UploaderTrackLite.INSTANCE.trackBreakPointFailed(owner.mBussiness, owner.mFileType, owner.taskId, "token is expired");
                    }

                    Logger.INSTANCE.e("CosXmlUploader", "local token is expired, can not use putAsyncV2，fallback to putAsync");
                    PlatformPersist.instance().clear(uploadIdKey);
                    PlatformPersist.instance().clear(uploadObjectKey);
                    PlatformPersist.instance().clear(uploadTokenKey);
                    // uploadToken doubles as the key of its expiry time stored by
                    // BreakPointInitUploadListener.
                    PlatformPersist.instance().clear(uploadToken);
                    CosXmlSimpleService nextService = owner.getCosXmlService(null);
                    if (nextService != null) {
                        Logger.INSTANCE.d("CosXmlUploader", "putAsyncV2 token error, try again");
                        owner.putAsync(nextService, listener);
                        return;
                    }
                }

                TransferManager transferManager = new TransferManager(service, transferConfig);
                // uploadObjectKey feeds getFileNameV2, which decides the object name used for this
                // request.
                PutObjectRequest putObjectRequest = owner.createRequestByFileV2(owner.config, owner.file, uploadObjectKey);//存放object
                // Adds the saved token as the x-cos-security-token header when one is stored under
                // uploadTokenKey.
                owner.createAndPutHeaderToRequestV2(putObjectRequest, owner.config, uploadTokenKey);//存放token
                // Checked just before starting, so a cancel that arrived while the MD5 and keys
                // were computed reports USER_CANCELLED instead of uploading.
                if (!owner.isCanceled) {
                    UploaderLifecycleManager.onUploadStart(owner.config, owner.taskId);
                    // The saved uploadId, if any, is passed so the SDK can continue that multipart
                    // upload; owner.task is stored so cancel() can stop it.
                    owner.task = transferManager.upload(putObjectRequest, uploadId);//针对多个临时密钥的情况，传入upload id，看看可不可用

                    // Listeners are attached right after upload() returns, and they carry the keys
                    // so success and failure persist or clear the same entries read above.
                    owner.task.setInitMultipleUploadListener(new BreakPointInitUploadListener(this, uploadIdKey));

                    owner.task.setCosXmlProgressListener(new BreakPointProgressListener(this));
                    owner.task.setCosXmlResultListener(new BreakPointResultListener(this, dataLength, uploadIdKey, uploadObjectKey, uploadTokenKey, uploadToken));
                } else {
                    if (listener != null) {
                        listener.onFailed(String.valueOf(com.tencent.cos.xml.common.ClientErrorCode.USER_CANCELLED.getCode()),
                                com.tencent.cos.xml.common.ClientErrorCode.USER_CANCELLED.getErrorMsg());
                    }
                    Logger.INSTANCE.d("CosXmlUploader", "cancel called");
                }
            } else {
                // Bytes are sent in one synchronous putObject on this executor thread, named by
                // getFileName of filePath.
                PutObjectRequest putObjectRequest = new PutObjectRequest(owner.config.getBucket(),
                        owner.getFileName(owner.config.filePath),
                        owner.config.fileBytes);
                owner.createAndPutHeaderToRequest(putObjectRequest, owner.config);
                if (!owner.isCanceled) {
                    UploaderLifecycleManager.onUploadStart(owner.config, owner.taskId);
                    CosXmlResult cosXmlResult = service.putObject(putObjectRequest);
                    if (listener != null) {
                        if (cosXmlResult != null) {
                            UploaderResult uploaderResult = new UploaderResult(owner.config.fileId, cosXmlResult.httpCode,
                                    cosXmlResult.accessUrl, owner.mCloudType.name().toLowerCase(Locale.getDefault()), owner.config.getMasterCloudId(),
                                    owner.config.getBucket(), owner.config.getRegion(), owner.config.bizCode,
                                    owner.config.fileType);
                            uploaderResult.previewUrl = cosXmlResult.getHeader(CosXmlUploader.ROS_PREVIEW_URL);
                            uploaderResult.staticUrl = cosXmlResult.getHeader(CosXmlUploader.ROS_STATIC_URL);
                            uploaderResult.videoId = cosXmlResult.getHeader(CosXmlUploader.ROS_VIDEO_ID);
                            listener.onSuccess(uploaderResult);
                        } else {
                            // A null result is tried on the next link when one exists, otherwise
                            // reported as BAD_REQUEST.
                            CosXmlSimpleService nextService = owner.getCosXmlService(service);
                            if (nextService != null) {
                                Logger.INSTANCE.d("CosXmlUploader", "putAsyncV2 result == null, try again");
                                owner.putAsyncV2(nextService, listener);
                                return;
                            } else {
                                listener.onFailed(String.valueOf(ClientErrorCode.BAD_REQUEST.getCode()), ClientErrorCode.BAD_REQUEST.getErrorMsg());
                            }
                        }
                    }
                    // Success is recorded only with a non-null result, counting 0 bytes otherwise;
                    // this line is skipped when a retry started above.
                    UploaderLifecycleManager.onUploadFinish(owner.config, owner.taskId, cosXmlResult != null, cosXmlResult == null ? 0 : dataLength, owner.isQuicService(service));
                } else {
                    if (listener != null) {
                        listener.onFailed(String.valueOf(com.tencent.cos.xml.common.ClientErrorCode.USER_CANCELLED.getCode()),
                                com.tencent.cos.xml.common.ClientErrorCode.USER_CANCELLED.getErrorMsg());
                    }
                }
            }
        } catch (CosXmlClientException e) {
            // Failures thrown synchronously, such as from putObject, request building or the MD5
            // step, move to the next link; the lifecycle finish is recorded only when no link
            // remains.
            CosXmlSimpleService nextService = owner.getCosXmlService(service);
            if (nextService != null) {
                Logger.INSTANCE.e("CosXmlUploader", "putAsyncV2 CosXmlClientException try again");
                owner.putAsyncV2(nextService, listener);
            } else {
                UploaderLifecycleManager.onUploadFinish(owner.config, owner.taskId, false, 0, owner.isQuicService(service));
                Logger.INSTANCE.logError(e);
                if (listener != null) {
                    listener.onFailed(String.valueOf(e.errorCode), e.getMessage());
                }
            }
        } catch (CosXmlServiceException e) {
            CosXmlSimpleService nextService = owner.getCosXmlService(service);
            if (nextService != null) {
                Logger.INSTANCE.e("CosXmlUploader", "putAsyncV2 CosXmlServiceException try again");
                owner.putAsyncV2(nextService, listener);
            } else {
                UploaderLifecycleManager.onUploadFinish(owner.config, owner.taskId, false, 0, owner.isQuicService(service));
                Logger.INSTANCE.logError(e);
                if (listener != null) {
                    // Service errors report the HTTP status code rather than the service error
                    // code.
                    listener.onFailed(String.valueOf(e.getStatusCode()), e.getMessage());
                }
            }
        } catch (Exception e) {
            CosXmlSimpleService nextService = owner.getCosXmlService(service);
            if (nextService != null) {
                Logger.INSTANCE.e("CosXmlUploader", "putAsyncV2 Exception try again");
                owner.putAsyncV2(nextService, listener);
            } else {
                UploaderLifecycleManager.onUploadFinish(owner.config, owner.taskId, false, 0, owner.isQuicService(service));
                Logger.INSTANCE.logError(e);
                if (listener != null) {
                    // Any other exception, including the RuntimeException from the MD5 step, is
                    // reported as UNKNOWN with a fixed prefix before its message.
                    listener.onFailed(String.valueOf(com.tencent.cos.xml.common.ClientErrorCode.UNKNOWN.getCode()), "QCloud_Unknown_Error" + e.getMessage());
                }
            }
        }
    }
}

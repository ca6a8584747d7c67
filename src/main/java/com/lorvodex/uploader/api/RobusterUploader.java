/*
 * Wraps one cloud-specific IUploader, chosen from the token's cloud type, and forwards every
 * upload, cancel, DNS and listener call to it. The implementation is fixed at construction, so one
 * instance serves a single token and file.
 */
package com.lorvodex.uploader.api;

import com.lorvodex.robuster.core.logger.Logger;
import com.lorvodex.robuster.exception.RobusterClientException;
import com.lorvodex.robuster.exception.RobusterServiceException;

import java.util.Map;

public class RobusterUploader {
    private static final String TAG = "Robuster";
    private final IUploader mUploader;
    private final MixedToken uploaderToken;
    private final UploadableFile file;

    /**
     * The token and file fields are assigned before create runs because create hands them to the
     * new uploader. Reordering these steps would pass it nulls.
     */
    public RobusterUploader(MixedToken uploaderToken, UploadableFile file, UploadConfig uploadConfig, boolean supportEncrypt, boolean isPrivate) {
        this.uploaderToken = uploaderToken;
        this.file = file;
        this.mUploader = create(uploaderToken.getCloudType(), uploadConfig, supportEncrypt, isPrivate);
    }

    public void addCustomDNS(String bucket, String[] ipList) throws RobusterClientException {
        mUploader.addCustomerDNS(bucket, ipList);
    }

    public void cancel() {
        mUploader.cancel();
    }

    public void completeMultiUpload(Map<Integer, String> partIds) {
        mUploader.completeMultiUpload(partIds);
    }

    /**
     * Compares the numeric cloud type with CloudType ordinals. QINIU gets a QiniuUploader, while
     * QCLOUD and ROS both get a CosXmlUploader that differs only in the CloudType passed. Any
     * other value, including a negative one, falls back to UnknownUploader. Reordering the enum
     * constants would change which number selects which uploader.
     */
    public IUploader create(int cloudType, UploadConfig uploadConfig, boolean supportEncrypt, boolean isPrivate) {
        Logger.INSTANCE.d(TAG, "create cloudType=" + cloudType);
        if (cloudType == CloudType.QINIU.ordinal()) {
            return new QiniuUploader(uploaderToken, file, CloudType.QINIU, uploadConfig);
        } else if (cloudType == CloudType.QCLOUD.ordinal()) {
            return new CosXmlUploader(uploaderToken, file, CloudType.QCLOUD, uploadConfig, supportEncrypt, isPrivate);
        } else if (cloudType == CloudType.ROS.ordinal()) {
            return new CosXmlUploader(uploaderToken, file, CloudType.ROS, uploadConfig, supportEncrypt, isPrivate);
        }
        return new UnknownUploader(uploaderToken, file, CloudType.UNKNOWN);
    }

    public boolean isCanceled() {
        return mUploader.isCanceled;
    }

    public void putAsync(UploaderResultListener resultListener) {
        mUploader.putAsync(resultListener);
    }

    public void putPartAsync(MultiUploadParam uploadParam) {
        mUploader.putPartAsync(uploadParam);
    }

    public UploaderResult putSync() throws RobusterClientException, RobusterServiceException {
        return mUploader.putSync();
    }

    public void setDnsListener(IDnsCallback iDnsListener) {
        mUploader.setDnsCallback(iDnsListener);
    }

    public void setMultiUploadListener(IMultiUploadListener multiUploadListener) {
        mUploader.setMultiUploadListener(multiUploadListener);
    }

    public void setProgressListener(UploaderProgressListener progressListener) {
        mUploader.setProgressListener(progressListener);
    }

    /**
     * Reads the global configuration rather than the wrapped uploader, so every instance gives the
     * same answer.
     */
    public boolean supportHttps() {
        return RobusterConfiguration.INSTANCE.isHttps();
    }
}

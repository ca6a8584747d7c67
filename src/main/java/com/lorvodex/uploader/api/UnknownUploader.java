/*
 * Fallback uploader for unrecognized cloud types. Its asynchronous put reports failure at once,
 * and its DNS and part-upload methods do nothing.
 */
package com.lorvodex.uploader.api;

import com.lorvodex.platform.ClientErrorCode;
import com.lorvodex.robuster.exception.RobusterClientException;
import com.lorvodex.robuster.exception.RobusterServiceException;

public class UnknownUploader extends IUploader {
    public UnknownUploader(MixedToken uploaderToken, UploadableFile file, CloudType cloudType) {
        super(uploaderToken, file, cloudType);
    }

    @Override
    public void addCustomerDNS(String bucket, String[] ipList) throws RobusterClientException {

    }

    @Override
    public void putAsync(UploaderResultListener resultListener) {
        // The error code is INTERNAL_ERROR's code as text, and the message carries the configured
        // cloud type.
        resultListener.onFailed(String.valueOf(ClientErrorCode.INTERNAL_ERROR.getCode()), "unkown token " + config.getCloudType());
    }

    @Override
    public void putPartAsync(MultiUploadParam uploadParam) {

    }

    @Override
    public UploaderResult putSync() throws RobusterServiceException, RobusterClientException {
        // Callers of putSync must handle a null result from this uploader.
        return null;
    }
}

// Stand-in for Tencent COS Android SDK (cos-android), which no registry serves: the members the uploader calls.
package com.tencent.cos.xml.exception;

import com.tencent.qcloud.core.common.QCloudClientException;

public class CosXmlClientException extends QCloudClientException {
    public final int errorCode;

    public CosXmlClientException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public CosXmlClientException(int errorCode, Throwable cause) {
        super(cause == null ? null : cause.toString(), cause);
        this.errorCode = errorCode;
    }
}

// Stand-in for Tencent COS Android SDK (cos-android), which no registry serves: the members the uploader calls.
// The store answered with an error status.
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {
    private final int statusCode;
    private final String errorCode;
    private final String errorMessage;
    private final String httpMessage;

    public CosXmlServiceException(int statusCode, String httpMessage, String errorCode, String errorMessage) {
        super(errorCode + ": " + errorMessage);
        this.statusCode = statusCode;
        this.httpMessage = httpMessage;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getHttpMessage() {
        return httpMessage;
    }
}

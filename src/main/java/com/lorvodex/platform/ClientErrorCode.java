package com.lorvodex.platform;

/**
 * Client-side error codes of the upload SDK, with their messages.
 */
public enum ClientErrorCode {
    USER_CANCELLED(-10001, "user cancelled"),
    MIX_TOKEN_ERROR(-10002, "mixed token error"),
    UNAVAILABLE_TOKEN_ERROR(-10003, "no available token"),
    FILE_ID_ERROR(-10004, "file id error"),
    BAD_REQUEST(-10005, "bad request"),
    INTERNAL_ERROR(-10006, "internal error"),
    PRE_CHECK_ERROR(-10007, "pre-check failed"),
    IO_ERROR(-10008, "io error"),
    QINIU_ERROR(-10009, "qiniu error"),
    QINIU_TOKEN_EXPIRED(-10010, "qiniu token expired"),
    TENCENT_TOKEN_EXPIRED(-10011, "tencent token expired"),
    UNKNOWN(-10000, "unknown error");

    private final int code;
    private final String errorMsg;

    ClientErrorCode(int code, String errorMsg) {
        this.code = code;
        this.errorMsg = errorMsg;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * The upload error code of a Qiniu status code: QINIU_ERROR's code followed by the Qiniu code's
     * digits, so -10009 and 614 give -10009614 (Qiniu codes have at most four digits, so it fits an int).
     */
    public static int concatQiniuErrorCode(int qiniuCode) {
        return Integer.parseInt(QINIU_ERROR.code + String.valueOf(Math.abs(qiniuCode)));
    }
}

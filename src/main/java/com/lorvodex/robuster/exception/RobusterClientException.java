package com.lorvodex.robuster.exception;

/**
 * An upload failed on the client side (bad input, I/O, network); errorCode tells which.
 */
public class RobusterClientException extends Exception {
    public final int errorCode;

    public RobusterClientException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public RobusterClientException(int errorCode, Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
        this.errorCode = errorCode;
    }
}

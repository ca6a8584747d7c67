package com.lorvodex.robuster.exception;

/**
 * The store answered an upload with an error.
 */
public class RobusterServiceException extends Exception {
    public RobusterServiceException(String message) {
        super(message);
    }
}

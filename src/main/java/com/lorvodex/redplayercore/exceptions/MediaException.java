package com.lorvodex.redplayercore.exceptions;

public class MediaException extends Exception {

    public MediaException(String errorInfo) {
        super();
        throw new RuntimeException(errorInfo);
    }
}

/*
 * Checked exception that carries only an error message string.
 */
package com.lorvodex.redplayercore.exceptions;

public class MediaException extends Exception {

    public MediaException(String errorInfo) {
        super(errorInfo);
    }
}

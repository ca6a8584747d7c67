/*
 * Maps a caught exception to a fixed negative integer error code by testing its class against a
 * list of network and I/O exception types, logging the class name at debug level first.
 */
package com.lorvodex.smarttracking.util;

import com.lorvodex.smarttracking.logging.AgentLog;
import com.lorvodex.smarttracking.logging.AgentLogManager;

import java.io.EOFException;
import java.io.FileNotFoundException;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.PortUnreachableException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

public class ExceptionHelper {
    private static final AgentLog log = AgentLogManager.getAgentLog();

    /**
     * The checks run in order and the first instanceof match wins, so a subclass placed after one
     * of its supertypes would never reach its own branch. NoRouteToHostException and
     * PortUnreachableException both give -1003. A null argument throws NullPointerException at the
     * log call.
     */
    public static int exceptionToErrorCode(Exception exception) {
        log.debug("ExceptionHelper: exception " + exception.getClass().getName() + " to error code.");

        if (exception instanceof UnknownHostException) {
            return -1006;
        }
        if (exception instanceof NoRouteToHostException) {
            return -1003;
        }
        if (exception instanceof PortUnreachableException) {
            return -1003;
        }
        if (exception instanceof SocketTimeoutException) {
            return -1001;
        }
        if (exception instanceof ConnectException) {
            return -1004;
        }
        if (exception instanceof MalformedURLException) {
            return -1000;
        }
        if (exception instanceof SSLException) {
            return -1200;
        }
        if (exception instanceof FileNotFoundException) {
            return -1100;
        }
        if (exception instanceof EOFException) {
            return -1021;
        }
        // Any other type, such as a plain IOException or a RuntimeException, falls through to -1.
        return -1;
    }
}

/*
 * Closes a resource that may be null, rethrowing any IOException from close as a
 * RobusterClientException with the client IO error code instead of swallowing it.
 */
package com.lorvodex.robuster.utils;

import com.lorvodex.platform.ClientErrorCode;
import com.lorvodex.robuster.exception.RobusterClientException;

import java.io.Closeable;
import java.io.IOException;

public class CloseUtil {
    public static void closeQuietly(Closeable closeable) throws RobusterClientException{
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                throw new RobusterClientException(ClientErrorCode.IO_ERROR.getCode(), e);
            }
        }
    }
}

/*
 * Cronet UrlRequest.Callback created for a known content length; the constructor passes the
 * condition contentLength >= 0 to ViewExtensions.checkArgument, so a length of zero satisfies it.
 */
package app.cronet;

import com.google.common.util.concurrent.SettableFuture;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import org.chromium.net.UrlRequest;

import util.ViewExtensions;

public final class CronetRequestBody extends UrlRequest.Callback {

    public CronetRequestBody(long contentLength) {
        SettableFuture.create();
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new ArrayBlockingQueue<>(2);
        SettableFuture.create();
        ViewExtensions.checkArgument(contentLength >= 0);
    }
}

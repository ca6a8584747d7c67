/*
 * Kotlin coroutine state for ImageDownloader.go: it holds the suspended call's label, uri, key and
 * resumed result, and on resumption it calls go again with null arguments, so go reads them back
 * from here.
 */
package image.download;

import android.net.Uri;

import kotlin.coroutines.Continuation;

public final class FetchContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public String key;
    public final ImageDownloader owner;
    public int state;
    public Uri uri;

    public FetchContinuation(ImageDownloader imageDownloader, Continuation continuation) {
        super(continuation);
        this.owner = imageDownloader;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Sign bit marks this call as a resumption
        this.state |= Integer.MIN_VALUE;
        return this.owner.go(null, null, null, this);
    }
}

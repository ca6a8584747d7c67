/*
 * Bridges a Lottie error callback to a coroutine: onResult casts its argument to Throwable and
 * resumes the stored continuation with a failure carrying it, unless that continuation has already
 * completed.
 */
package lottie.compose;

import com.airbnb.lottie.LottieListener;

import coroutines.CancellableContinuation;
import coroutines.CancellableContinuationImpl;

import core.common.Result;

public final class ContinuationErrorListener<T> implements LottieListener {
    public final CancellableContinuation<T> continuation;

    @Override
    public void onResult(Object result) {
        final Throwable error = (Throwable)result;
        final CancellableContinuation<T> continuation = this.continuation;
        if (!continuation.isCompleted()) continuation.resumeWith(new Result.Failure(error));
    }

    public ContinuationErrorListener(CancellableContinuationImpl continuation) {
        this.continuation = continuation;
    }
}

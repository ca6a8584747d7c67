/*
 * Bridges a Lottie result callback to a coroutine by resuming the stored continuation with the
 * received object as it is, skipping the resume when the continuation has already completed so a
 * later callback has no effect.
 */
package lottie.compose;

import com.airbnb.lottie.LottieListener;

import coroutines.CancellableContinuation;
import coroutines.CancellableContinuationImpl;

public final class ContinuationResultListener<T> implements LottieListener {
    public final CancellableContinuation<T> continuation;

    public ContinuationResultListener(CancellableContinuationImpl continuation) {
        this.continuation = continuation;
    }

    @Override
    public void onResult(Object result) {
        final CancellableContinuation<T> continuation = this.continuation;
        if (!continuation.isCompleted()) continuation.resumeWith(result);
    }
}

/*
 * A MaybeObserver that passes a success value or an error to one of two ValueAcceptor callbacks,
 * and is itself the subscription's Disposable by keeping the upstream in its AtomicReference. Each
 * terminal signal first sets the reference to DISPOSED, then runs its callback. A throw from a
 * callback is passed to c_2.Q and then to b.C; for the error callback it is first combined with
 * the original error in a CompositeException. Completion runs no callback.
 */
package rx.operators;

import com.facebook.imagepipeline.cache.g_2;

import io.reactivex.disposables.Disposable;

import functional.ObjectUtils;

import functions.ValueAcceptor;

import io.reactivex.internal.disposables.DisposableHelper;

import io.reactivex.MaybeObserver;
import io.reactivex.exceptions.CompositeException;

import java.util.concurrent.atomic.AtomicReference;

public final class ConsumerSingleObserver extends AtomicReference implements MaybeObserver, Disposable {
    /**
     * Taken from ObjectUtils.defaultScheduler; onComplete only calls getClass on it.
     */
    public final g_2 fallbackScheduler;
    public final ValueAcceptor onErrorConsumer;
    public final ValueAcceptor onSuccessConsumer;

    public ConsumerSingleObserver(ValueAcceptor acceptor, ValueAcceptor acceptor2) {
        g_2 defaultScheduler = ObjectUtils.defaultScheduler;
        this.onSuccessConsumer = acceptor;
        this.onErrorConsumer = acceptor2;
        this.fallbackScheduler = defaultScheduler;
    }

    public void onSubscribe(Disposable disposable) {
        // Only the first upstream is stored; a second one is disposed rather than kept.
        DisposableHelper.setOnce(this, disposable);
    }

    public void onSuccess(Object obj) {
        // DISPOSED is set before the callback, so isDisposed is already true while it runs and a
        // later dispose leaves the upstream alone.
        lazySet(DisposableHelper.DISPOSED);
        try {
            this.onSuccessConsumer.accept(obj);
        } catch (Throwable th) {
            com.facebook.imagepipeline.nativecode.c_2.Q(th);
            android.support.v4.media.b.C(th);
        }
    }

    public void onError(Throwable th) {
        lazySet(DisposableHelper.DISPOSED);
        try {
            this.onErrorConsumer.accept(th);
        } catch (Throwable th2) {
            com.facebook.imagepipeline.nativecode.c_2.Q(th2);
            // Keeps both the original error and the callback's failure.
            android.support.v4.media.b.C(new CompositeException(th, th2));
        }
    }

    public void onComplete() {
        lazySet(DisposableHelper.DISPOSED);
        try {
            // getClass throws NullPointerException if the field is null, which ends in the catch
            // below.
            this.fallbackScheduler.getClass();
        } catch (Throwable th) {
            com.facebook.imagepipeline.nativecode.c_2.Q(th);
            android.support.v4.media.b.C(th);
        }
    }

    public void dispose() {
        DisposableHelper.dispose(this);
    }

    public boolean isDisposed() {
        // True once a terminal signal has arrived or dispose was called.
        return DisposableHelper.isDisposed((Disposable) get());
    }
}

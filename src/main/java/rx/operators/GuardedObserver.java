/*
 * Connects a Maybe or Single source to an Observer through DeferredResult. onSubscribe accepts one
 * upstream and hands this object downstream as its Disposable, and terminal signals check the
 * integer state read with get and written with lazySet before forwarding. Both mode branches run
 * the same code. dispose disposes the DeferredResult part first, then the upstream.
 */
package rx.operators;

import io.reactivex.disposables.Disposable;

import io.reactivex.internal.disposables.DisposableHelper;

import observerbase.DeferredResult;

import io.reactivex.MaybeObserver;
import io.reactivex.SingleObserver;
import io.reactivex.Observer;

public final class GuardedObserver extends DeferredResult implements MaybeObserver, SingleObserver {
    public Disposable upstream;
    public final int mode;

    public GuardedObserver(Observer actual, int mode) {
        super(actual);
        this.mode = mode;
    }

    @Override
    public final void onSubscribe(Disposable observer) {
        switch (this.mode) {
            case 0:

                // validate refuses a second upstream, so downstream receives onSubscribe once.
                if (DisposableHelper.validate(this.upstream, observer)) {
                    this.upstream = observer;
                    this.downstream.onSubscribe(this);
                }
                break;
            default:
                if (DisposableHelper.validate(this.upstream, observer)) {
                    this.upstream = observer;
                    this.downstream.onSubscribe(this);
                }
                break;

        }
    }

    @Override
    public final void dispose() {
        switch (this.mode) {
            case 0:
                super.dispose();
                this.upstream.dispose();
                break;
            default:
                super.dispose();
                this.upstream.dispose();
                break;
        }
    }


    @Override
    public final void onError(Throwable th) {
        switch (this.mode) {
            case 0:
                // If the state has any bit of mask 54, the error is not forwarded and goes to b.C.
                // Otherwise the state becomes 2 before forwarding; since 2 & 54 is 2, a later
                // onError or onComplete is then dropped.
                if ((get() & 54) != 0) {
                    android.support.v4.media.b.C(th);
                } else {
                    lazySet(2);
                    this.downstream.onError(th);
                }
                break;
            default:
                if ((get() & 54) != 0) {
                    android.support.v4.media.b.C(th);
                } else {
                    lazySet(2);
                    this.downstream.onError(th);
                }
                break;
        }

    }

    public void onComplete() {
        // Same guard as onError: completion is forwarded at most once, and not after the state has
        // a bit of mask 54.
        if ((get() & 54) == 0) {
            lazySet(2);
            this.downstream.onComplete();
        }
    }
}

/*
 * A Maybe operator that subscribes its source with a DelegatingObserver built from the downstream
 * observer, this operator and mode 3. Its fields are set once in the constructor: the adapter
 * comes from the caller, both ErrorConsumer fields are ObjectUtils.acceptor, and all three g_2
 * fields are ObjectUtils.defaultScheduler.
 */
package rx.operators;

import com.facebook.imagepipeline.cache.g_2;

import functional.ErrorConsumer;
import functional.ObjectUtils;

import observers.DelegatingObserver;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;

public final class AdapterObservable extends SourceObservable {
    public final com.lorvodex.skynet.adapter.a_2 adapter;
    public final g_2 cacheScheduler;
    public final g_2 computeScheduler;
    public final ErrorConsumer subscribeScheduler;
    public final g_2 ioScheduler;
    public final ErrorConsumer observeScheduler;

    public AdapterObservable(Maybe source, com.lorvodex.skynet.adapter.a_2 adapter) {
        super(source);
        this.subscribeScheduler = ObjectUtils.acceptor;
        this.observeScheduler = this.subscribeScheduler;
        this.adapter = adapter;
        this.cacheScheduler = ObjectUtils.defaultScheduler;
        this.ioScheduler = this.cacheScheduler;
        this.computeScheduler = this.ioScheduler;
    }

    @Override
    public final void subscribeActual(MaybeObserver observer) {
        // Each subscribe builds its own DelegatingObserver over the same source.
        this.source.subscribe(new DelegatingObserver(observer, this, 3));
    }
}

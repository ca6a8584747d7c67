/*
 * Adapts eight kinds of source to one Observable, chosen by kind: RecyclerView scroll state, view
 * clicks, an ObservableOnSubscribe emitter, an array, an Iterable, a Flowable, a plain
 * ObservableSource and a Single. Where this class builds its own disposable, the observer receives
 * it before any item. The array and iterable cases push items in a loop that checks for disposal
 * between items, and they report a null element as an error rather than passing it on.
 */
package rx.bind;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import click.ClickDisposable;


import disposables.EmptyDisposable;

import functional.ObjectUtils;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.Iterator;

import observable.IterableDisposable;
import observable.NicknameTextLambda;
import observable.PublisherSubscriber;
import observable.ReportContentLambda;

import rx.operators.GuardedObserver;

import streams.Publisher;

import strings.LogMessageBuilder;

/** Observable whose subscription behaviour is chosen by {@code kind}. */
public final class SourceObservable extends Observable {
    /**
     * 0 scroll, 1 click, 2 emitter, 3 array, 4 iterable, 5 Flowable, 6 ObservableSource; any other
     * value treats source as a Single.
     */
    public final int kind;
    public final Object source;

    public SourceObservable(Object source, int kind) {
        super();
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final void subscribeActual(Observer observer) {
        switch (kind) {
            case 0: {
                RecyclerView recyclerView = (RecyclerView) source;
                // Off the main thread, checkMainThread signals an error to the observer itself and
                // returns false, so this branch just returns.
                if (com.jakewharton.rxbinding3.internal.Preconditions.checkMainThread(observer)) {
                    ScrollStateDisposable disposable = new ScrollStateDisposable(recyclerView, observer);
                    // onSubscribe comes before the listener is attached, because Rx requires it to
                    // precede any event.
                    observer.onSubscribe(disposable);
                    recyclerView.addOnScrollListener(disposable.listener);
                    return;
                }
                return;
            }
            case 1: {
                View view = (View) source;
                if (com.jakewharton.rxbinding3.internal.Preconditions.checkMainThread(observer)) {
                    ClickDisposable disposable = new ClickDisposable(view, observer);
                    observer.onSubscribe(disposable);
                    // setOnClickListener replaces any click listener already set on the view.
                    view.setOnClickListener(disposable);
                    return;
                }
                return;
            }
            case 2: {
                NicknameTextLambda lambda = new NicknameTextLambda(observer);
                observer.onSubscribe(lambda);
                try {
                    ((ObservableOnSubscribe) source).subscribe(lambda);
                    return;
                } catch (Throwable throwable) {
                    io.reactivex.exceptions.Exceptions.throwIfFatal(throwable);
                    lambda.signalError(throwable);
                    return;
                }
            }
            case 3: {
                Object[] array;
                ReportContentLambda subscription = new ReportContentLambda(observer, array = (Object[]) source);
                observer.onSubscribe(subscription);
                // When the subscription is marked fused, this method emits nothing itself.
                if (!subscription.fused) {
                    int length = array.length;
                    // Disposal stops the loop: an observer that disposes during the second of five
                    // onNext calls receives just two items.
                    for (int i = 0; i < length && !subscription.disposed; i++) {
                        Object o = array[i];
                        if (o == null) {
                            // A null element ends the stream with an error carrying its index; for
                            // [a, b, null], a and b are delivered first.
                            subscription.downstream.onError(new NullPointerException(LogMessageBuilder.wrap(i, "The element at index ", " is null")));
                            return;
                        } else {
                            subscription.downstream.onNext(o);
                        }
                    }
                    // onComplete is skipped if the observer disposed during the last onNext.
                    if (!subscription.disposed) {
                        subscription.downstream.onComplete();
                        return;
                    }
                    return;
                }
                return;
            }
            case 4: {
                Iterator iterator;
                boolean hasNext;
                try {
                    // Failures from iterator() or the first hasNext() reach the observer through
                    // EmptyDisposable, before any IterableDisposable exists.
                    iterator = ((Iterable) source).iterator();
                    hasNext = iterator.hasNext();
                } catch (Throwable th) {
                    io.reactivex.exceptions.Exceptions.throwIfFatal(th);
                    EmptyDisposable.error(th, observer);
                    return;
                }
                // An empty iterable completes at once, without creating a subscription object.
                if (!hasNext) {
                    EmptyDisposable.complete(observer);
                    return;
                }
                IterableDisposable subscription = new IterableDisposable(observer, iterator);
                observer.onSubscribe(subscription);
                if (!subscription.fused) {
                    boolean hasMore;
                    do {
                        if (subscription.disposed) {
                            return;
                        }
                        Object next;
                        try {
                            // next() comes first because hasNext() was already checked above; each
                            // later round checks hasNext() after delivering the item.
                            next = subscription.iterator.next();
                            // If requireNonNull throws for a null item, the catch below sends that
                            // to onError.
                            ObjectUtils.requireNonNull(next, "The iterator returned a null value");
                        } catch (Throwable th) {
                            io.reactivex.exceptions.Exceptions.throwIfFatal(th);
                            subscription.downstream.onError(th);
                            return;
                        }
                        subscription.downstream.onNext(next);
                        // Checked again after onNext, so a dispose inside onNext prevents another
                        // hasNext call.
                        if (subscription.disposed) {
                            return;
                        }
                        try {
                            hasMore = subscription.iterator.hasNext();
                        } catch (Throwable th) {
                            io.reactivex.exceptions.Exceptions.throwIfFatal(th);
                            subscription.downstream.onError(th);
                            return;
                        }
                    } while (hasMore);
                    if (!subscription.disposed) {
                        subscription.downstream.onComplete();
                    }
                }
                return;
            }
            case 5: {
                Publisher publisher = (Publisher) source;
                PublisherSubscriber subscriber = new PublisherSubscriber(observer);
                ((Flowable) publisher).b(subscriber);
                return;
            }
            case 6:
                ((ObservableSource) source).subscribe(observer);
                return;
            default: {
                SingleSource publisher = (SingleSource) source;
                // The Single is subscribed through a GuardedObserver that wraps the observer.
                GuardedObserver guarded = new GuardedObserver(observer, 1);
                ((Single) publisher).subscribe(guarded);
                return;
            }
        }
    }
}

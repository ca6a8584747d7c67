/*
 * Routes an RxJava subscription or a mapping step to static handlers on PagViewDelegate. It
 * carries the delegate and a selector number fixed at construction.
 */
package com.lorvodex.anim.pag;

import functions.ValueMapper;

import com.lorvodex.anim.pag_proxy.IPag;

import io.reactivex.ObservableOnSubscribe;

import io.reactivex.ObservableEmitter;

/**
 * Callback bound to a {@link PagViewDelegate}; {@code kind} selects the load variant.
 */
public final class PagDelegateAction implements ObservableOnSubscribe, ValueMapper {
    public final int kind;
    public final PagViewDelegate delegate;

    public PagDelegateAction(PagViewDelegate delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final void subscribe(ObservableEmitter listener) {
        // Only 0 and 1 are matched. Every other value, negative ones included, falls to the
        // font-layer load.
        switch (kind) {
            case 0:
                PagViewDelegate.subscribeLoadPagAnimation(delegate, listener);
                break;
            case 1:
                PagViewDelegate.subscribeLoadPagAsync(delegate, listener);
                break;
            default:
                PagViewDelegate.subscribeLoadPagAnimationWithFontLayer(delegate, listener);
                break;
        }
    }

    @Override
    public final Object apply(Object input) {
        // Kind plays no part here. The input is cast to IPag, so any other type throws
        // ClassCastException.
        return PagViewDelegate.createPagViewForAsync(delegate, (IPag) input);
    }
}

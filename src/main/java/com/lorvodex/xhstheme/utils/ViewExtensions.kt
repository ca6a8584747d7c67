/*
 * Click debouncing extension for views.
 */
package com.lorvodex.xhstheme.utils

import android.view.View

import functional.ValueAcceptor

import rx.bind.SourceObservable

import java.util.concurrent.TimeUnit

/**
 * 防止重复点击
 * eg. fun click(view: View) {
 *           view.throttleFirstClick{
 *           }
 *      }
 * @param action
 */
fun View.throttleFirstClick(action: ValueAcceptor<Any>) {
    // Only the first click in each 500 ms window reaches action. Errors go to an empty handler,
    // and the subscription is not kept.
    SourceObservable(this, 1).throttleFirst(500L, TimeUnit.MILLISECONDS)
        .subscribe(action, { })
}

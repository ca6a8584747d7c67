/*
 * Forwards window focus changes according to kind. Kind 0 refreshes the EntryRegistry dispatch
 * state on every change, gained or lost. Any other kind treats the target as a SharedDelegate and
 * dismisses its popup only when focus is lost.
 */
package com.soltarex.somo;

import android.view.ViewTreeObserver;

import app.media.cache.SharedDelegate;

// 窗口焦点变化监听，按编号转发给不同的目标
public final class WindowFocusListener implements ViewTreeObserver.OnWindowFocusChangeListener {
    public final int kind;
    public final Object target;

    public WindowFocusListener(Object obj, int i) {
	    this.kind = i;
	    this.target = obj;
	}

    @Override
    public final void onWindowFocusChanged(boolean z) {
		switch (this.kind) {
			case 0:
				((EntryRegistry) this.target).refreshDispatchState();
				return;
			default:
				SharedDelegate sharedDelegate = (SharedDelegate) this.target;
				if (!z) {
					sharedDelegate.dismissPopup();
					return;
				}
				return;
		}
	}
}

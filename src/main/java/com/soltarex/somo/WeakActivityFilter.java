/*
 * Tests a WeakReference and returns true when its referent has been cleared or is the very
 * Activity held here, compared by identity. Every kind value gives this same test.
 */
package com.soltarex.somo;

import android.app.Activity;

import java.lang.ref.WeakReference;

import kotlin.jvm.functions.Function1;

// 判断弱引用是否已被回收或指向给定的 Activity
public final class WeakActivityFilter implements Function1 {
    public final int kind;
    public final Activity activity;

    public WeakActivityFilter(Activity activity, int kind) {
	    this.kind = kind;
	    this.activity = activity;
	}

    @Override
	public final Object invoke(Object obj) {
		switch (this.kind) {
			case 0:
				WeakReference it = (WeakReference) obj;
				return Boolean.valueOf(it.get() == null || it.get() == this.activity);
			default:
				WeakReference it2 = (WeakReference) obj;
				return Boolean.valueOf(it2.get() == null || it2.get() == this.activity);
		}
	}
}

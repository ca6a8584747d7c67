package com.lorvodex.widgets.toast;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * The context ToastUtils hands a toast's TN: the application context, so a toast never holds an
 * Activity that may be gone when it shows.
 */
final class SafeToastContext extends ContextWrapper {

    SafeToastContext(Context base) {
        super(base.getApplicationContext() != null ? base.getApplicationContext() : base);
    }

    @Override
    public Context getApplicationContext() {
        return this;
    }
}

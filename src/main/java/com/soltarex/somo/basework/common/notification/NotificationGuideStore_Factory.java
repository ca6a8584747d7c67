/*
 * Dagger provider that creates a new NotificationGuideStore on each get, from the Context the
 * wrapped provider returns; create wraps a provider, and newInstance builds a store straight from
 * a Context.
 */
package com.soltarex.somo.basework.common.notification;

import android.content.Context;

import dagger.internal.Provider;

public final class NotificationGuideStore_Factory implements Provider {
    private final Provider contextProvider;

    public NotificationGuideStore_Factory(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public NotificationGuideStore get() {
        // The provider's value is cast to Context, so a binding of the wrong type fails here with
        // ClassCastException.
        return newInstance((Context) contextProvider.get());
    }

    public static NotificationGuideStore_Factory create(Provider contextProvider) {
        return new NotificationGuideStore_Factory(contextProvider);
    }

    public static NotificationGuideStore newInstance(Context context) {
        return new NotificationGuideStore(context);
    }
}

package com.soltarex.somo.feature.login.account.prefetch;

import android.content.Context;

import vf.c_2;

/**
 * Each call to get() builds a new PhoneTokenPrefetcher. The factory itself never caches one.
 */
public final class PhoneTokenPrefetcher_Factory implements c_2 {
    private final c_2 contextProvider;

    public PhoneTokenPrefetcher_Factory(c_2 provider) {
        this.contextProvider = provider;
    }

    public static PhoneTokenPrefetcher_Factory create(c_2 provider) {
        return new PhoneTokenPrefetcher_Factory(provider);
    }

    public static PhoneTokenPrefetcher newInstance(Context context) {
        return new PhoneTokenPrefetcher(context);
    }

    @Override
    public PhoneTokenPrefetcher get() {
        // The provider's value is cast to Context. A provider of any other type fails here with
        // ClassCastException.
        return newInstance((Context) this.contextProvider.get());
    }
}

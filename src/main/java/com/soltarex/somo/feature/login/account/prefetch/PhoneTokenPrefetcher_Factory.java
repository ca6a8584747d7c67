/*
 * Builds PhoneTokenPrefetcher instances for Dagger from a provider of Context. get pulls a Context
 * from the stored provider on every call and passes it to newInstance, so each get returns a new
 * prefetcher.
 */
package com.soltarex.somo.feature.login.account.prefetch;

import android.content.Context;

import dagger.internal.Provider;

public final class PhoneTokenPrefetcher_Factory implements Provider {
    private final Provider contextProvider;

    public PhoneTokenPrefetcher_Factory(Provider provider) {
        this.contextProvider = provider;
    }

    public static PhoneTokenPrefetcher_Factory create(Provider provider) {
        return new PhoneTokenPrefetcher_Factory(provider);
    }

    public static PhoneTokenPrefetcher newInstance(Context context) {
        return new PhoneTokenPrefetcher(context);
    }

    @Override
    public PhoneTokenPrefetcher get() {
        return newInstance((Context) this.contextProvider.get());
    }
}

/*
 * Dagger factory that builds a new SessionManager on each get(), resolving the Context immediately
 * and deferring the notification guide store.
 */
package com.soltarex.somo.basework.common;

import android.content.Context;

import dagger.Lazy;

import dagger.internal.Provider;

public final class SessionManager_Factory implements Provider {
  private final Provider contextProvider;

  private final Provider notificationGuideStoreProvider;

  /**
   * Neither provider is queried during construction; both are read only when get() runs.
   */
  public SessionManager_Factory(Provider contextProvider,
      Provider notificationGuideStoreProvider) {
    this.contextProvider = contextProvider;
    this.notificationGuideStoreProvider = notificationGuideStoreProvider;
  }

  @Override
  public SessionManager get() {
    // The context is fetched now. The store provider goes through dagger.internal.DoubleCheck.lazy instead of get(), so
    // SessionManager receives an Lazy.
    return newInstance((Context) contextProvider.get(), dagger.internal.DoubleCheck.lazy(notificationGuideStoreProvider));
  }

  public static SessionManager_Factory create(Provider contextProvider,
      Provider notificationGuideStoreProvider) {
    return new SessionManager_Factory(contextProvider, notificationGuideStoreProvider);
  }

  /**
   * Takes the Lazy as given, so a caller using this directly decides when and how often the store
   * is resolved; DoubleCheck.lazy resolves it once and caches the result.
   */
  public static SessionManager newInstance(Context context,
      Lazy notificationGuideStore) {
    return new SessionManager(context, notificationGuideStore);
  }
}

package com.soltarex.somo.basework.common;

import android.content.Context;

import nf.a_2;

import vf.c_2;

/**
 * Each get() builds a new SessionManager.
 */
public final class SessionManager_Factory implements c_2 {
  private final c_2 contextProvider;

  private final c_2 notificationGuideStoreProvider;

  public SessionManager_Factory(c_2 contextProvider,
      c_2 notificationGuideStoreProvider) {
    this.contextProvider = contextProvider;
    this.notificationGuideStoreProvider = notificationGuideStoreProvider;
  }

  @Override
  public SessionManager get() {
    // The context is fetched now. The store provider goes through vf.a_2.a instead of get(), so
    // SessionManager receives an a_2.
    return newInstance((Context) contextProvider.get(), vf.a_2.a(notificationGuideStoreProvider));
  }

  public static SessionManager_Factory create(c_2 contextProvider,
      c_2 notificationGuideStoreProvider) {
    return new SessionManager_Factory(contextProvider, notificationGuideStoreProvider);
  }

  /**
   * Takes ready instances and skips the providers.
   */
  public static SessionManager newInstance(Context context,
      a_2 notificationGuideStore) {
    return new SessionManager(context, notificationGuideStore);
  }
}

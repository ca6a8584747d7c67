/*
 * Builds SensitiveStateHolder instances for dependency injection. get() resolves a SessionManager
 * from one provider and wraps the other provider as a Lazy, then passes both to newInstance, which
 * calls the constructor.
 */
package com.soltarex.somo.basework.common.sensitive;

import com.soltarex.somo.basework.common.SessionManager;

import dagger.Lazy;

public final class SensitiveStateHolder_Factory implements dagger.internal.Provider {
  /**
   * Raw provider whose result is cast to SessionManager, so a provider yielding another type makes
   * get() throw ClassCastException.
   */
  private final dagger.internal.Provider sessionManagerProvider;
  private final dagger.internal.Provider apiLazyProvider;

  public SensitiveStateHolder_Factory(dagger.internal.Provider sessionManagerProvider,
      dagger.internal.Provider apiLazyProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.apiLazyProvider = apiLazyProvider;
  }

  @Override
  public SensitiveStateHolder get() {
    // The session manager is fetched from its provider on every get(). The api provider is not
    // resolved here; it is handed on through dagger.internal.DoubleCheck.lazy.
    return newInstance((SessionManager) sessionManagerProvider.get(), dagger.internal.DoubleCheck.lazy(apiLazyProvider));
  }

  public static SensitiveStateHolder_Factory create(dagger.internal.Provider sessionManagerProvider,
      dagger.internal.Provider apiLazyProvider) {
    return new SensitiveStateHolder_Factory(sessionManagerProvider, apiLazyProvider);
  }

  /**
   * Skips the providers entirely, so the caller supplies a ready SessionManager and Lazy.
   */
  public static SensitiveStateHolder newInstance(SessionManager sessionManager,
      Lazy apiLazy) {
    return new SensitiveStateHolder(sessionManager, apiLazy);
  }
}

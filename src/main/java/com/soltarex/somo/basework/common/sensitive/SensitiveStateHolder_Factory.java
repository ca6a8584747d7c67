package com.soltarex.somo.basework.common.sensitive;

import com.soltarex.somo.basework.common.SessionManager;

import nf.a_2;

/**
 * Factory that builds a SensitiveStateHolder from two providers. It keeps the providers and
 * resolves them only when get() is called.
 */
public final class SensitiveStateHolder_Factory implements vf.c_2 {
  private final vf.c_2 sessionManagerProvider;
  private final vf.c_2 apiLazyProvider;

  public SensitiveStateHolder_Factory(vf.c_2 sessionManagerProvider,
      vf.c_2 apiLazyProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.apiLazyProvider = apiLazyProvider;
  }

  @Override
  public SensitiveStateHolder get() {
    // The session manager is fetched from its provider on every get(). The api provider is not
    // resolved here; it is handed on through vf.a_2.a.
    return newInstance((SessionManager) sessionManagerProvider.get(), vf.a_2.a(apiLazyProvider));
  }

  public static SensitiveStateHolder_Factory create(vf.c_2 sessionManagerProvider,
      vf.c_2 apiLazyProvider) {
    return new SensitiveStateHolder_Factory(sessionManagerProvider, apiLazyProvider);
  }

  public static SensitiveStateHolder newInstance(SessionManager sessionManager,
      a_2 apiLazy) {
    return new SensitiveStateHolder(sessionManager, apiLazy);
  }
}

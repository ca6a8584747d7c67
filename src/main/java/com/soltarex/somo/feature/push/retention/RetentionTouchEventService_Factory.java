package com.soltarex.somo.feature.push.retention;

import com.soltarex.somo.basework.common.SessionManager;

import vf.c_2;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RetentionTouchEventService_Factory implements c_2 {
  private final c_2 sessionManagerProvider;

  private final c_2 apiServiceProvider;

  public RetentionTouchEventService_Factory(c_2 sessionManagerProvider,
      c_2 apiServiceProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public RetentionTouchEventService get() {
    // A new service on every get(). Providers are read and cast in constructor order, so a wrong
    // type fails with ClassCastException.
    return newInstance((SessionManager) sessionManagerProvider.get(),
        (RetentionApiService) apiServiceProvider.get());
  }

  public static RetentionTouchEventService_Factory create(
      c_2 sessionManagerProvider,
      c_2 apiServiceProvider) {
    return new RetentionTouchEventService_Factory(sessionManagerProvider, apiServiceProvider);
  }

  public static RetentionTouchEventService newInstance(SessionManager sessionManager,
      RetentionApiService apiService) {
    return new RetentionTouchEventService(sessionManager, apiService);
  }
}

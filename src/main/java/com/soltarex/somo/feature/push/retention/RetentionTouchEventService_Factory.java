/*
 * Builds RetentionTouchEventService from a SessionManager and a RetentionApiService, each read
 * from its own provider when get runs. create stores the two providers, and newInstance calls the
 * constructor.
 */
package com.soltarex.somo.feature.push.retention;

import com.soltarex.somo.basework.common.SessionManager;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RetentionTouchEventService_Factory implements Provider {
  private final Provider sessionManagerProvider;

  private final Provider apiServiceProvider;

  public RetentionTouchEventService_Factory(Provider sessionManagerProvider,
      Provider apiServiceProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public RetentionTouchEventService get() {
    // Both providers are asked in argument order on each call, and the casts fail here if a
    // provider yields another type.
    return newInstance((SessionManager) sessionManagerProvider.get(),
        (RetentionApiService) apiServiceProvider.get());
  }

  public static RetentionTouchEventService_Factory create(
      Provider sessionManagerProvider,
      Provider apiServiceProvider) {
    return new RetentionTouchEventService_Factory(sessionManagerProvider, apiServiceProvider);
  }

  public static RetentionTouchEventService newInstance(SessionManager sessionManager,
      RetentionApiService apiService) {
    return new RetentionTouchEventService(sessionManager, apiService);
  }
}

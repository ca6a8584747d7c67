/*
 * Builds OnboardingFollowupDisplayReporter from three providers. get pulls a SessionManager, a
 * RetentionApiService and an OnboardingFollowupDisplayStore, casts each one and passes them to
 * newInstance, which calls the constructor directly.
 */
package com.soltarex.somo.feature.push.retention;

import com.soltarex.somo.basework.common.SessionManager;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OnboardingFollowupDisplayReporter_Factory implements Provider {
  private final Provider sessionManagerProvider;

  private final Provider apiServiceProvider;

  private final Provider storeProvider;

  public OnboardingFollowupDisplayReporter_Factory(
      Provider sessionManagerProvider,
      Provider apiServiceProvider,
      Provider storeProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.storeProvider = storeProvider;
  }

  @Override
  public OnboardingFollowupDisplayReporter get() {
    // All three providers are queried on every call, so any reuse of instances comes only from the
    // providers themselves.
    return newInstance((SessionManager) sessionManagerProvider.get(),
        (RetentionApiService) apiServiceProvider.get(), (OnboardingFollowupDisplayStore) storeProvider.get());
  }

  public static OnboardingFollowupDisplayReporter_Factory create(
      Provider sessionManagerProvider,
      Provider apiServiceProvider,
      Provider storeProvider) {
    // The argument order must stay session manager, API service, store, to match the constructor
    // and get.
    return new OnboardingFollowupDisplayReporter_Factory(sessionManagerProvider, apiServiceProvider, storeProvider);
  }

  public static OnboardingFollowupDisplayReporter newInstance(SessionManager sessionManager,
      RetentionApiService apiService, OnboardingFollowupDisplayStore store) {
    return new OnboardingFollowupDisplayReporter(sessionManager, apiService, store);
  }
}

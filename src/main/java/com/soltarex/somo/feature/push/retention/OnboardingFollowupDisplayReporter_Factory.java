package com.soltarex.somo.feature.push.retention;

import com.soltarex.somo.basework.common.SessionManager;

import vf.c_2;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OnboardingFollowupDisplayReporter_Factory implements c_2 {
  private final c_2 sessionManagerProvider;

  private final c_2 apiServiceProvider;

  private final c_2 storeProvider;

  public OnboardingFollowupDisplayReporter_Factory(
      c_2 sessionManagerProvider,
      c_2 apiServiceProvider,
      c_2 storeProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.storeProvider = storeProvider;
  }

  @Override
  public OnboardingFollowupDisplayReporter get() {
    // Casts follow constructor order: session manager, API service, store. A provider of another
    // type fails with ClassCastException.
    return newInstance((SessionManager) sessionManagerProvider.get(),
        (RetentionApiService) apiServiceProvider.get(), (OnboardingFollowupDisplayStore) storeProvider.get());
  }

  public static OnboardingFollowupDisplayReporter_Factory create(
      c_2 sessionManagerProvider,
      c_2 apiServiceProvider,
      c_2 storeProvider) {
    return new OnboardingFollowupDisplayReporter_Factory(sessionManagerProvider, apiServiceProvider, storeProvider);
  }

  public static OnboardingFollowupDisplayReporter newInstance(SessionManager sessionManager,
      RetentionApiService apiService, OnboardingFollowupDisplayStore store) {
    return new OnboardingFollowupDisplayReporter(sessionManager, apiService, store);
  }
}

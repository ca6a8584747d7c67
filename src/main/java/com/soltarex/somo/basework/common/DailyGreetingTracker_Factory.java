/*
 * Dagger factory that creates a new DailyGreetingTracker on every get(), taking fresh values from
 * its session manager and message state providers.
 */
package com.soltarex.somo.basework.common;

import dagger.internal.Provider;

public final class DailyGreetingTracker_Factory implements Provider {
  private final Provider sessionManagerProvider;

  private final Provider messageStateProvider;

  public DailyGreetingTracker_Factory(Provider sessionManagerProvider,
      Provider messageStateProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.messageStateProvider = messageStateProvider;
  }

  @Override
  public DailyGreetingTracker get() {
    // The providers are raw, so a provider yielding another type fails here with
    // ClassCastException rather than at wiring time.
    return newInstance((SessionManager) sessionManagerProvider.get(),
        (MessageStateProvider) messageStateProvider.get());
  }

  public static DailyGreetingTracker_Factory create(
      Provider sessionManagerProvider,
      Provider messageStateProvider) {
    return new DailyGreetingTracker_Factory(sessionManagerProvider, messageStateProvider);
  }

  /**
   * Lets callers build the tracker from ready instances without any providers.
   */
  public static DailyGreetingTracker newInstance(SessionManager sessionManager,
      MessageStateProvider messageStateProvider) {
    return new DailyGreetingTracker(sessionManager, messageStateProvider);
  }
}

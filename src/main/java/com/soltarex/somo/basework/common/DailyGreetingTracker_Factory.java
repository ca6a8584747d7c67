package com.soltarex.somo.basework.common;

import vf.c_2;

/**
 * Each get() builds a new DailyGreetingTracker. Both dependencies are pulled from their providers
 * at that moment.
 */
public final class DailyGreetingTracker_Factory implements c_2 {
  private final c_2 sessionManagerProvider;

  private final c_2 messageStateProvider;

  public DailyGreetingTracker_Factory(c_2 sessionManagerProvider,
      c_2 messageStateProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.messageStateProvider = messageStateProvider;
  }

  @Override
  public DailyGreetingTracker get() {
    // If a provider yields a value of another type, this fails here with ClassCastException.
    return newInstance((SessionManager) sessionManagerProvider.get(),
        (MessageStateProvider) messageStateProvider.get());
  }

  public static DailyGreetingTracker_Factory create(
      c_2 sessionManagerProvider,
      c_2 messageStateProvider) {
    return new DailyGreetingTracker_Factory(sessionManagerProvider, messageStateProvider);
  }

  /**
   * Builds directly from given instances and skips the providers.
   */
  public static DailyGreetingTracker newInstance(SessionManager sessionManager,
      MessageStateProvider messageStateProvider) {
    return new DailyGreetingTracker(sessionManager, messageStateProvider);
  }
}

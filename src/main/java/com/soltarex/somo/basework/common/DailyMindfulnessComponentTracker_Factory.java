/*
 * Dagger factory that builds a new DailyMindfulnessComponentTracker on each get() from the session
 * manager provider's current value.
 */
package com.soltarex.somo.basework.common;

import dagger.internal.Provider;

public final class DailyMindfulnessComponentTracker_Factory implements Provider {
  private final Provider sessionManagerProvider;

  public DailyMindfulnessComponentTracker_Factory(Provider sessionManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public DailyMindfulnessComponentTracker get() {
    // The raw provider's result is cast, so a value that is not a SessionManager fails here with
    // ClassCastException.
    return newInstance((SessionManager) sessionManagerProvider.get());
  }

  public static DailyMindfulnessComponentTracker_Factory create(
      Provider sessionManagerProvider) {
    return new DailyMindfulnessComponentTracker_Factory(sessionManagerProvider);
  }

  /**
   * Usable directly when a SessionManager is already at hand.
   */
  public static DailyMindfulnessComponentTracker newInstance(SessionManager sessionManager) {
    return new DailyMindfulnessComponentTracker(sessionManager);
  }
}

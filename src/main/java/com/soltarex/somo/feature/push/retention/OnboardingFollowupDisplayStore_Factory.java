/*
 * Creates OnboardingFollowupDisplayStore from an Android Context. get reads the context from
 * contextProvider on each call, newInstance passes it to the constructor, and create wraps the
 * provider.
 */
package com.soltarex.somo.feature.push.retention;

import android.content.Context;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OnboardingFollowupDisplayStore_Factory implements Provider {
  private final Provider contextProvider;

  public OnboardingFollowupDisplayStore_Factory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public OnboardingFollowupDisplayStore get() {
    // A value from the provider that is not a Context fails here with ClassCastException.
    return newInstance((Context) contextProvider.get());
  }

  public static OnboardingFollowupDisplayStore_Factory create(Provider contextProvider) {
    return new OnboardingFollowupDisplayStore_Factory(contextProvider);
  }

  public static OnboardingFollowupDisplayStore newInstance(Context context) {
    return new OnboardingFollowupDisplayStore(context);
  }
}

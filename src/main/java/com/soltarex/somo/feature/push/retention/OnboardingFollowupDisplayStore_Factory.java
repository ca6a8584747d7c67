package com.soltarex.somo.feature.push.retention;

import android.content.Context;

import vf.c_2;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OnboardingFollowupDisplayStore_Factory implements c_2 {
  private final c_2 contextProvider;

  public OnboardingFollowupDisplayStore_Factory(c_2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public OnboardingFollowupDisplayStore get() {
    // A new store on every get(). The provider's value must be a Context or the cast fails.
    return newInstance((Context) contextProvider.get());
  }

  public static OnboardingFollowupDisplayStore_Factory create(c_2 contextProvider) {
    return new OnboardingFollowupDisplayStore_Factory(contextProvider);
  }

  public static OnboardingFollowupDisplayStore newInstance(Context context) {
    return new OnboardingFollowupDisplayStore(context);
  }
}

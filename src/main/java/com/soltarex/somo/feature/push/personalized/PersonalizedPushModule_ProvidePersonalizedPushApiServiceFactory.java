package com.soltarex.somo.feature.push.personalized;

import com.google.common.util.concurrent.w_2;

import config.ConfigLoader;

import vf.c_2;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PersonalizedPushModule_ProvidePersonalizedPushApiServiceFactory implements c_2 {
  private final c_2 startupProvider;

  public PersonalizedPushModule_ProvidePersonalizedPushApiServiceFactory(
      c_2 startupProvider) {
    this.startupProvider = startupProvider;
  }

  @Override
  public PersonalizedPushApiService get() {
    // The provider's value must be a ConfigLoader or this cast throws ClassCastException.
    return providePersonalizedPushApiService((ConfigLoader) startupProvider.get());
  }

  // Only wraps the constructor. Nothing is cached, so every get() calls the module again.
  public static PersonalizedPushModule_ProvidePersonalizedPushApiServiceFactory create(
      c_2 startupProvider) {
    return new PersonalizedPushModule_ProvidePersonalizedPushApiServiceFactory(startupProvider);
  }

  public static PersonalizedPushApiService providePersonalizedPushApiService(
      ConfigLoader startup) {
    PersonalizedPushApiService service = PersonalizedPushModule.INSTANCE.providePersonalizedPushApiService(startup);
    // Rejects a null result from the module
    w_2.m(service);
    return service;
  }
}

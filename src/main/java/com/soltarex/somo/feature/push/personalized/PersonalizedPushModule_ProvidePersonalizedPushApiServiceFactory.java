/*
 * Supplies PersonalizedPushApiService to Dagger. get takes a ConfigLoader2 from startupProvider
 * and hands it to PersonalizedPushModule, and the result is checked for null before it is
 * returned. create and the static provide method run the same steps with or without a factory
 * instance.
 */
package com.soltarex.somo.feature.push.personalized;

import dagger.internal.Preconditions;

import app.lane.ConfigLoader2;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PersonalizedPushModule_ProvidePersonalizedPushApiServiceFactory implements Provider {
  private final Provider startupProvider;

  public PersonalizedPushModule_ProvidePersonalizedPushApiServiceFactory(
      Provider startupProvider) {
    this.startupProvider = startupProvider;
  }

  @Override
  public PersonalizedPushApiService get() {
    // Each call asks the provider again and builds a new service. A provider that yields another
    // type fails at this cast.
    return providePersonalizedPushApiService((ConfigLoader2) startupProvider.get());
  }

  public static PersonalizedPushModule_ProvidePersonalizedPushApiServiceFactory create(
      Provider startupProvider) {
    return new PersonalizedPushModule_ProvidePersonalizedPushApiServiceFactory(startupProvider);
  }

  public static PersonalizedPushApiService providePersonalizedPushApiService(
      ConfigLoader2 startup) {
    PersonalizedPushApiService service = PersonalizedPushModule.INSTANCE.providePersonalizedPushApiService(startup);
    // Rejects a null result from the module
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}

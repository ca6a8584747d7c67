/*
 * Supplies RetentionApiService to Dagger from a ConfigLoader2. get reads startupProvider, then
 * provideRetentionApiService calls RetentionModule and checks the result for null. The static
 * method also serves callers that hold a ConfigLoader2 but no factory.
 */
package com.soltarex.somo.feature.push.retention;

import dagger.internal.Preconditions;

import app.lane.ConfigLoader2;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RetentionModule_ProvideRetentionApiServiceFactory implements Provider {
  private final Provider startupProvider;

  public RetentionModule_ProvideRetentionApiServiceFactory(
      Provider startupProvider) {
    this.startupProvider = startupProvider;
  }

  @Override
  public RetentionApiService get() {
    // Nothing is cached here, so each get makes a fresh call to the module.
    return provideRetentionApiService((ConfigLoader2) startupProvider.get());
  }

  public static RetentionModule_ProvideRetentionApiServiceFactory create(
      Provider startupProvider) {
    return new RetentionModule_ProvideRetentionApiServiceFactory(startupProvider);
  }

  public static RetentionApiService provideRetentionApiService(ConfigLoader2 startup) {
    RetentionApiService service = RetentionModule.INSTANCE.provideRetentionApiService(startup);
    // Rejects a null result from the module
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}

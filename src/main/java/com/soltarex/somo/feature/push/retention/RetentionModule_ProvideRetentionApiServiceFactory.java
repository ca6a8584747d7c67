package com.soltarex.somo.feature.push.retention;

import com.google.common.util.concurrent.w_2;

import config.ConfigLoader;

import vf.c_2;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RetentionModule_ProvideRetentionApiServiceFactory implements c_2 {
  private final c_2 startupProvider;

  public RetentionModule_ProvideRetentionApiServiceFactory(
      c_2 startupProvider) {
    this.startupProvider = startupProvider;
  }

  @Override
  public RetentionApiService get() {
    // The provider's value must be a ConfigLoader. No instance is kept, so each get() asks the
    // module again.
    return provideRetentionApiService((ConfigLoader) startupProvider.get());
  }

  public static RetentionModule_ProvideRetentionApiServiceFactory create(
      c_2 startupProvider) {
    return new RetentionModule_ProvideRetentionApiServiceFactory(startupProvider);
  }

  public static RetentionApiService provideRetentionApiService(ConfigLoader startup) {
    RetentionApiService service = RetentionModule.INSTANCE.provideRetentionApiService(startup);
    // Rejects a null result from the module
    w_2.m(service);
    return service;
  }
}

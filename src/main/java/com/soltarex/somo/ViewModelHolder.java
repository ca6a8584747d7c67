package com.soltarex.somo;

import androidx.lifecycle.SavedStateHandle;

/**
 * Holds one ViewModelFactory per view model. All factories share this holder's SavedStateHandle
 * and app component. Each index passed below must match its case in ViewModelFactory.get().
 */
public final class ViewModelHolder extends HiltViewModelFactoryBase {
  public final AppComponentImpl appComponent;

  public final SavedStateHandle savedState;

  public final ViewModelFactory accountPrivacyFactory;

  public final ViewModelFactory conversationFactory;

  public final ViewModelFactory dorleRaFactory;

  public final ViewModelFactory homeFactory;

  public final ViewModelFactory loginRouterFactory;

  public final ViewModelFactory mindfulnessStoneFactory;

  public final ViewModelFactory nicknameFactory;

  public final ViewModelFactory oneClickLoginFactory;

  public final ViewModelFactory settingsFactory;

  public final ViewModelFactory smsLoginFactory;

  public final ViewModelFactory somoMainFactory;

  public final ViewModelFactory whiteNoisePlayerFactory;

  public final ViewModelFactory whiteNoiseSleepSettingsFactory;

  public final ViewModelFactory whiteNoiseFactory;

  public ViewModelHolder(AppComponentImpl appComponent, SingletonComponentImpl activityRetainedCImpl,
      SavedStateHandle savedState) {
    // These two fields are assigned before any factory is created. get() reads holder.appComponent
    // and holder.savedState, so keep this order.
    this.appComponent = appComponent;
    this.savedState = savedState;
    // The factories are created eagerly but only store their references. No view model is built
    // until get() is called.
    this.accountPrivacyFactory = new ViewModelFactory(appComponent, this, 0);
    this.conversationFactory = new ViewModelFactory(appComponent, this, 1);
    this.dorleRaFactory = new ViewModelFactory(appComponent, this, 2);
    this.homeFactory = new ViewModelFactory(appComponent, this, 3);
    this.loginRouterFactory = new ViewModelFactory(appComponent, this, 4);
    this.mindfulnessStoneFactory = new ViewModelFactory(appComponent, this, 5);
    this.nicknameFactory = new ViewModelFactory(appComponent, this, 6);
    this.oneClickLoginFactory = new ViewModelFactory(appComponent, this, 7);
    this.settingsFactory = new ViewModelFactory(appComponent, this, 8);
    this.smsLoginFactory = new ViewModelFactory(appComponent, this, 9);
    this.somoMainFactory = new ViewModelFactory(appComponent, this, 10);
    this.whiteNoisePlayerFactory = new ViewModelFactory(appComponent, this, 11);
    this.whiteNoiseSleepSettingsFactory = new ViewModelFactory(appComponent, this, 12);
    this.whiteNoiseFactory = new ViewModelFactory(appComponent, this, 13);
  }
}

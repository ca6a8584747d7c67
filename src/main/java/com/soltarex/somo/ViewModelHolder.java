/*
 * Holds one ViewModelFactory per registered view model, each bound to its own index and to this
 * holder. These factories are exposed to the Hilt factory base as a map from view model class to
 * provider. The saved-state handle passed in is kept here, and factories that need it read it
 * through their holder. The factories are created once in the constructor, while the map is
 * rebuilt on each call to getHiltViewModelMap. No assisted view models are registered.
 */
package com.soltarex.somo;

import androidx.lifecycle.SavedStateHandle;

public final class ViewModelHolder extends HiltViewModelFactoryBase {
  public final AppComponentImpl appComponent;

  /**
   * Saved state for this holder; the DorleRaViewModel factory reads it whenever it builds a view
   * model.
   */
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

  public final ViewModelFactory solveVelFactory;

  /**
   * Each factory receives this holder as its owner and an index that must match a case in
   * ViewModelFactory.get, so the numbers here and the switch there have to change together.
   */
  public ViewModelHolder(AppComponentImpl appComponent, SingletonComponentImpl activityRetainedCImpl,
      SavedStateHandle savedState) {
    this.appComponent = appComponent;
    this.savedState = savedState;
    // Passing this during construction is workable because factories read holder fields only when
    // get() runs, after the constructor has finished.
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
    this.solveVelFactory = new ViewModelFactory(appComponent, this, 14);
  }

  @Override
  public java.util.Map<Class<?>, javax.inject.Provider<androidx.lifecycle.ViewModel>> getHiltViewModelMap() {
    // Keys as in ViewModelFactoryProvider.createViewModelFactory; each value builds its view model.
    com.google.common.collect.ImmutableMap.Builder<String, javax.inject.Provider<androidx.lifecycle.ViewModel>> builder = com.google.common.collect.ImmutableMap.builderWithExpectedSize(15);
    // Keys are fully qualified class names. buildOrThrow below throws IllegalArgumentException if
    // two puts use the same key.
    builder.put("com.soltarex.somo.feature.settings.viewmodel.AccountPrivacyViewModel", (javax.inject.Provider) accountPrivacyFactory);
    builder.put("com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel", (javax.inject.Provider) conversationFactory);
    builder.put("com.soltarex.somo.feature.history.viewmodel.DorleRaViewModel", (javax.inject.Provider) dorleRaFactory);
    builder.put("com.soltarex.somo.presentation.viewmodel.HomeViewModel", (javax.inject.Provider) homeFactory);
    builder.put("com.soltarex.somo.feature.login.viewmodel.LoginRouterViewModel", (javax.inject.Provider) loginRouterFactory);
    builder.put("com.soltarex.somo.feature.history.mindfulness.ui.MindfulnessStoneCollectionViewModel", (javax.inject.Provider) mindfulnessStoneFactory);
    builder.put("com.soltarex.somo.feature.login.viewmodel.NicknameViewModel", (javax.inject.Provider) nicknameFactory);
    builder.put("com.soltarex.somo.feature.login.viewmodel.OneClickLoginViewModel", (javax.inject.Provider) oneClickLoginFactory);
    builder.put("com.soltarex.somo.feature.settings.viewmodel.SettingsViewModel", (javax.inject.Provider) settingsFactory);
    builder.put("com.soltarex.somo.feature.login.viewmodel.SmsLoginViewModel", (javax.inject.Provider) smsLoginFactory);
    builder.put("com.soltarex.somo.feature.home.viewmodel.SomoMainViewModel", (javax.inject.Provider) somoMainFactory);
    builder.put("com.soltarex.somo.feature.whitenoise.ui.WhiteNoisePlayerViewModel", (javax.inject.Provider) whiteNoisePlayerFactory);
    builder.put("com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseSleepSettingsViewModel", (javax.inject.Provider) whiteNoiseSleepSettingsFactory);
    builder.put("com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseViewModel", (javax.inject.Provider) whiteNoiseFactory);
    builder.put("com.soltarex.somo.feature.history.viewmodel.SolveVelViewModel", (javax.inject.Provider) solveVelFactory);
    // LazyClassKeyMap.of presents the string-keyed map as a Map keyed by Class and looks entries
    // up by class name, so the view model classes need not be loaded just to build the map.
    return dagger.internal.LazyClassKeyMap.of(builder.buildOrThrow());
  }

  @Override
  public java.util.Map<Class<?>, Object> getHiltViewModelAssistedMap() {
    // An empty immutable map, so the Hilt base finds no assisted-injection factory for any view
    // model class.
    return java.util.Collections.emptyMap();
  }
}

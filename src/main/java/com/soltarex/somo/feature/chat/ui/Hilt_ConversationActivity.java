/*
 * Adds Hilt dependency injection to the conversation activity. The constructor registers an
 * ActivityContextInjector (argument 7) as a context-available listener. getComponentManager lazily
 * builds one ActivityComponentManager, which supplies the generated component for
 * generatedComponent, the saved-state holder in onCreate, and backs the Hilt-aware default
 * ViewModel factory. onCreate calls super first and then takes the holder; onDestroy clears it
 * only if one was taken.
 */
package com.soltarex.somo.feature.chat.ui;

import app.flow.ActivityContextInjector;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_ConversationActivity extends AppCompatActivity
    implements GeneratedComponentManager {

  public SavedStateHandleHolder lifecycleHolder;
  /**
   * Volatile so that a thread which sees a non-null value at the unlocked first check also sees a
   * fully constructed manager.
   */
  public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
  public final Object componentLock = new Object();
  public boolean injected = false;

  public Hilt_ConversationActivity() {
    // Registered in the constructor so the listener is in place before the activity's context
    // becomes available during creation.
    addOnContextAvailableListener(new ActivityContextInjector(this, 7));
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's activity factory is built with the superclass's default factory as its delegate, so
    // ViewModels resolve through the activity component.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  // Double-checked locking so the component manager is created only once.
  public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The holder is fetched only when the application also implements GeneratedComponentManager; otherwise it stays null,
    // which onDestroy checks.
    if (getApplication() instanceof GeneratedComponentManager) {
      lifecycleHolder = getComponentManager().getSavedStateHandleHolder();
      if (lifecycleHolder.isInvalid()) {
        // Extras are set only when the holder reports itself invalid, so a holder that is still
        // valid keeps the extras it already has.
        lifecycleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (lifecycleHolder != null) {
      lifecycleHolder.clear();
    }
  }
}

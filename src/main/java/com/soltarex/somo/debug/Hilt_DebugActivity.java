package com.soltarex.somo.debug;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;

import lifecycle.HiltViewModelFactories;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import managers.RetainedComponentHolder;

public abstract class Hilt_DebugActivity extends ComponentActivity implements GeneratedComponentManager {
  public RetainedComponentHolder holder;

  public volatile ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public Hilt_DebugActivity() {
    super();
    // Injection runs when the context becomes available, which is before onCreate, so injected
    // fields are ready by then.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  /**
   * Double-checked locking on a volatile field creates a single manager even if several threads
   * call this at once.
   */
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  private void inject() {
    // The flag makes a repeated context callback a no-op, so injection happens at most once per
    // instance.
    if (!injected) {
      injected = true;
      ((DebugActivity_GeneratedInjector) this.generatedComponent()).injectDebugActivity((DebugActivity) this);
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return HiltViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The retained holder is only used when the application also provides generated components.
    if (getApplication() instanceof GeneratedComponentManager) {
      holder = componentManager().getRetainedComponentHolder();
      if (holder.shouldSetCreationExtras()) {
        holder.creationExtras = getDefaultViewModelCreationExtras();
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The holder is null when onCreate skipped it, and clearing the extras on destroy keeps them
    // from outliving this activity.
    if (holder != null) {
      holder.creationExtras = null;
    }
  }
}

package com.soltarex.somo.feature.chat.ui;

import app.flow.ActivityContextInjector;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import tf.i_2;

import uf.b;

public abstract class Hilt_ConversationActivity extends AppCompatActivity
    implements b {

  public i_2 lifecycleHolder;
  public volatile tf.b componentManager;
  public final Object componentLock = new Object();
  public boolean injected = false;

  public Hilt_ConversationActivity() {
    // Registered in the constructor so the listener is in place before the activity first gets its
    // context.
    addOnContextAvailableListener(new ActivityContextInjector(this, 7));
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return sf.b.a(this, super.getDefaultViewModelProviderFactory());
  }

  // Double-checked locking so the component manager is created only once.
  public final tf.b getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new tf.b(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The holder is fetched only when the application also implements b; otherwise it stays null,
    // which onDestroy checks.
    if (getApplication() instanceof b) {
      lifecycleHolder = getComponentManager().b();
      if (lifecycleHolder.a()) {
        // The creation extras are cleared in onDestroy so the holder does not keep them after the
        // activity is gone.
        lifecycleHolder.a = getDefaultViewModelCreationExtras();
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (lifecycleHolder != null) {
      lifecycleHolder.a = null;
    }
  }
}

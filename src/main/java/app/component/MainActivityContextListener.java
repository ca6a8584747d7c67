/*
 * Asks the main activity's generated component to inject it when the context arrives; the injected
 * flag is set first, so a repeated callback does not inject twice.
 */
package app.component;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.soltarex.somo.Hilt_MainActivity;

/**
 * Injects the activity's members once its context is available.
 */
public final class MainActivityContextListener implements OnContextAvailableListener {
  public final Hilt_MainActivity activity;

  public MainActivityContextListener(Hilt_MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    Hilt_MainActivity activity = this.activity;
    if (!activity.injected) {
      activity.injected = true;
      ((MainActivityComponent) activity.generatedComponent()).inject();
    }
  }
}

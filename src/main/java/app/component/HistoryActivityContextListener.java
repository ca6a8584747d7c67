/*
 * Injects the history activity's dependencies through its generated component once its context
 * becomes available; the activity's injected flag keeps this to a single run even if the callback
 * fires again.
 */
package app.component;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.soltarex.somo.Hilt_HistoryActivity;

public final class HistoryActivityContextListener implements OnContextAvailableListener {
  public final Hilt_HistoryActivity activity;

  public HistoryActivityContextListener(Hilt_HistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    Hilt_HistoryActivity activity = this.activity;
    if (!activity.injected) {
      activity.injected = true;
      ((HistoryActivityComponent) activity.generatedComponent()).inject();
    }
  }
}

/*
 * Asks the image preview activity's generated component to inject it; the injected flag is set
 * first, so a repeated callback does not inject twice.
 */
package app.component;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.soltarex.somo.Hilt_ImagePreviewActivity;

/**
 * Injects the activity's members once its context is available.
 */
public final class ImagePreviewContextListener implements OnContextAvailableListener {
  public final Hilt_ImagePreviewActivity activity;

  public ImagePreviewContextListener(Hilt_ImagePreviewActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    Hilt_ImagePreviewActivity activity = this.activity;
    if (!activity.injected) {
      activity.injected = true;
      ((ImagePreviewActivityComponent) activity.generatedComponent()).inject();
    }
  }
}

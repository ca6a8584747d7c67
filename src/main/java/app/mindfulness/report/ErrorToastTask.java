package app.mindfulness.report;

import android.app.Activity;
import android.os.SystemClock;

import com.soltarex.somo.basework.common.ui.toast.SomoCenterToastKt;
import com.soltarex.somo.basework.common.utils.SomoLog;
import com.soltarex.somo.feature.mindfulness.R;

import java.lang.ref.WeakReference;

/**
 * The main-thread step of {@link MindfulnessErrorPresenter#show}: logs the report and shows the
 * error toast. The same error on the same page is shown at most once per 1.5 s.
 */
public final class ErrorToastTask implements Runnable {
   public final Activity activity;
   public final String code;
   public final String report;

   public ErrorToastTask(Activity activity, String code, String report) {
      this.activity = activity;
      this.code = code;
      this.report = report;
   }

   @Override
   public void run() {
      SomoLog.INSTANCE.i("MDF/ErrorPresenter", report);
      // No toast is shown for an activity that is finishing or destroyed.
      if (activity.isFinishing() || activity.isDestroyed()) {
         return;
      }
      long now = SystemClock.elapsedRealtime();
      if (MindfulnessErrorPresenter.lastActivity.get() == activity && code.equals(MindfulnessErrorPresenter.lastTag)
            && now - MindfulnessErrorPresenter.lastShownAt < 1500L) {
         return;
      }
      MindfulnessErrorPresenter.lastActivity = new WeakReference(activity);
      MindfulnessErrorPresenter.lastTag = code;
      MindfulnessErrorPresenter.lastShownAt = now;
      SomoCenterToastKt.showCenterToast(activity, activity.getString(
            "MF_ONBOARDING_SESSION_UNAVAILABLE".equals(code) ? R.string.mindfulness_error_bound_session
                  : R.string.mindfulness_error_retry));
   }
}

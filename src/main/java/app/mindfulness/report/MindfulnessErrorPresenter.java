/*
 * Shows a mindfulness error. It builds a redacted report on the calling thread with a fresh UUID
 * and the current epoch-millisecond time. If building throws, it falls back to a code-only text.
 * Display is posted to the main looper as an ErrorToastTask, so show can be called from any
 * thread.
 */
package app.mindfulness.report;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.soltarex.somo.basework.common.utils.SomoLog;
import com.soltarex.somo.feature.mindfulness.domain.exception.MindfulnessException;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import kotlin.Result.Failure;

public abstract class MindfulnessErrorPresenter {

   public static WeakReference lastActivity;
   public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
   public static String lastTag;
   public static long lastShownAt;

   static {
      lastActivity = new WeakReference(null);
      new WeakReference(null);
   }


   public static void show(Activity activity, MindfulnessException cause, Map details) {

      Object message;
      try {
         // The context map is empty, so the report has no context lines.
         message = FailureReportRedactor.buildReport(UUID.randomUUID().toString(), String.valueOf(System.currentTimeMillis()), cause, new LinkedHashMap(), details);
      } catch (Throwable error) {
         message = new Failure(error);
      }

      Throwable maskerFailure = message instanceof Failure ? ((Failure) message).exception : null;
      if (maskerFailure != null) {
         // The warning carries only the code and the exception's class name; its message is not
         // logged.
         SomoLog.INSTANCE.w("MDF/ErrorPresenter", "[diagnostics] unavailable code=" + cause.getCode() + " type=" + maskerFailure.getClass().getSimpleName());
         message = "code=" + cause.getCode();
      }

      String text = (String) message;
      MAIN_HANDLER.post(
         new ErrorToastTask(activity, cause.getCode(), text)
      );
   }
}

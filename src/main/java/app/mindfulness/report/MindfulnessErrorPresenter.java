package app.mindfulness.report;

import app.dispatch.MessageMapper;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import app.util.CommonUtils;

import com.soltarex.somo.basework.common.utils.SomoLog;
import com.soltarex.somo.feature.mindfulness.domain.exception.MindfulnessException;

import java.lang.ref.WeakReference;
import java.util.Map;

import kotlin.Result.Failure;
import wg.l;

public abstract class MindfulnessErrorPresenter {

   public static WeakReference lastActivity;
   public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
   public static String lastTag;
   public static long lastShownAt;

   static {
      lastActivity = new WeakReference(null);
      new WeakReference(null);
   }


   /**
    * Formats a message for the exception and shows it on the main thread; formatting failures
    * never reach the caller.
    */
   public static void show(Activity activity, MindfulnessException cause, Map details) {

      Object message;
      try {
         message = MessageMapper.format(activity, cause, details);
      } catch (Throwable error) {
         message = new Failure(error);
      }

      Throwable maskerFailure = l.a(message);
      if (maskerFailure != null) {
         // Logs only the failure's class name, never its message.
         SomoLog.INSTANCE.w("MDF/ErrorPresenter", CommonUtils
            .concat4("[diagnostics] unavailable code=", cause.getCode(), " type=", maskerFailure.getClass().getSimpleName()));
         // The fallback text is "code=" followed by the exception's code.
         message = CommonUtils.concat("code=", cause.getCode());
      }

      String text = (String) message;
      // Posted to the main looper so this can be called from any thread.
      MAIN_HANDLER.post(
         new com.lorvodex.utils.async.b(activity, cause.getCode(), text)
      );
   }
}

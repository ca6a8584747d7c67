package crash;

import android.os.Looper;
import android.os.Process;
import android.util.Log;

import com.soltarex.somo.basework.common.track.uba.UbaHeartbeatTracker;

/**
 * Crash handler that logs and swallows crashes matched by {@link CrashClassifier}
 * instead of killing the process.
 *
 * <p>For all other crashes, the original default handler is invoked, preserving the normal
 * crash behaviour.
 */
public final class SafeUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Receives the crashes this handler does not swallow; may be null, in which case the process
     * is killed instead.
     */
    public final Thread.UncaughtExceptionHandler defaultHandler;

    public SafeUncaughtExceptionHandler(Thread.UncaughtExceptionHandler defaultHandler) {
        this.defaultHandler = defaultHandler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // A non-null rule means the crash is swallowed; null means it goes on to the normal crash
        // path.
        final String rule = CrashClassifier.classify(throwable);
        if (rule != null) {
            Log.w(
                    "SafeCrashHandler",
                    "SWALLOWED [rule=" + rule + "] thread=" + thread.getName()
                            + " exception=" + throwable.getClass().getName()
                            + " msg=" + throwable.getMessage(),
                    throwable);
            // If the main thread crashed, keep its looper running so the app survives.
            if (thread == Looper.getMainLooper().getThread()) {
                // This handler runs on the crashed main thread, so re-entering Looper.loop() here
                // is what keeps the UI thread processing messages. Each swallowed exception lands
                // in the catch and the loop is entered again.
                while (true) {
                    try {
                        // Resume the main loop; if it ever returns, it is started again.
                        Looper.loop();
                    } catch (Throwable t) {
                        final String loopRule = CrashClassifier.classify(t);
                        if (loopRule == null) {
                            // Non-classifiable exception in the main loop: terminal event.
                            if (defaultHandler != null) {
                                // The first exception the classifier does not match ends the loop
                                // for good and is reported as coming from the main thread.
                                defaultHandler.uncaughtException(Thread.currentThread(), t);
                            } else {
                                Process.killProcess(Process.myPid());
                            }
                            return;
                        }
                        Log.w(
                                "SafeCrashHandler",
                                "SWALLOWED-in-loop [rule=" + loopRule + "] " + t.getClass().getName(),
                                t);
                        // Loop continues and resumes the event pump.
                    }
                }
            }
            // A swallowed crash on any other thread just returns here, so that thread ends without
            // killing the process.
            return;
        }
        // Non-classifiable exception: defer to the original default handler.
        // Report the crash to the heartbeat tracker and give it a moment before delegating.
        try {
            // Any failure in tracking or sleeping is ignored, so delegation below always happens.
            UbaHeartbeatTracker.onCrash();
            Thread.sleep(150);
        } catch (Throwable ignored) {
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        } else {
            // Fallback: forcefully kill the process to avoid a dead app state.
            Process.killProcess(Process.myPid());
        }
    }
}

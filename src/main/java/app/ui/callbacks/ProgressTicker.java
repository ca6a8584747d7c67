/*
 * Turns time elapsed since startTime into a percentage that eases over 30 seconds, and reports
 * each new value through onProgress. It also holds a handler on the main looper and a tick
 * runnable bound to this ticker.
 */
package app.ui.callbacks;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.core.os.HandlerCompat;

import kotlin.jvm.functions.Function1;

import java.util.HashMap;

public final class ProgressTicker {
    public final Handler handler;
    public long startTime;
    public final ProgressTickRunnable tickRunnable;
    public Function1 onProgress;
    public Integer lastPercent;
    public static final HashMap sessions = new HashMap();
    public String text;
    public boolean running;

    public ProgressTicker() {
        this.handler = HandlerCompat.createAsync(Looper.getMainLooper());
        this.tickRunnable = new ProgressTickRunnable(this);
    }

    public final void updateProgress() {
        // Clamped at 0, so a start time later than now cannot produce negative progress.
        double d2 = (double) Math.max(0L, SystemClock.elapsedRealtime() - this.startTime);
        double elapsedFraction = ((d2 / 30000.0d));
        d2 = 1.0d - Math.min(1.0d, elapsedFraction);
        double coefficient = Math.pow(d2, 2.2d);
        // An ease-out curve: at 0 ms the result is 1; at 15000 ms, 0.5^2.2 is about 0.218, giving
        // floor(0.782 * 98) + 1 = 77; from 30000 ms on it is 99, so the value stays within 1 to
        // 99.
        int percent = (int) Math.floor((1.0d - coefficient) * 98);
        int clampedPercent = Math.min(99, Math.max(1, percent + 1));
        // A repeated percent is dropped, so the callback fires only on change; the first tick
        // always fires because lastPercent starts null.
        if (lastPercent != null && clampedPercent == lastPercent.intValue()) return;
        this.lastPercent = Integer.valueOf(clampedPercent);
        Function1 callback = this.onProgress;
        if (callback != null) {
            callback.invoke(Integer.valueOf(clampedPercent));
        }
    }
}

/*
 * Routes a Drawable's callbacks to a DrawablePainter and a Handler. Invalidation increments the
 * integer held in b_3 and stores in c a boxed Size computed by d_2.a from the painter's a field.
 * Scheduling and unscheduling go through the Handler obtained lazily from d_2.a.
 */
package app.threading;

import android.graphics.drawable.Drawable;
import android.os.Handler;

import androidx.compose.ui.geometry.Size;

import app.threading.d_2;

import com.google.accompanist.drawablepainter.DrawablePainter;

import kotlin.Lazy;

public final class DrawablePainterCallback implements Drawable.Callback {
    public final DrawablePainter painter;

    public DrawablePainterCallback(DrawablePainter drawablePainter) {
        this.painter = drawablePainter;
    }

    @Override
    public final void invalidateDrawable(Drawable drawable) {
        DrawablePainter drawablePainter = this.painter;
        // Reads the current value as a Number and writes back one more, so each invalidation
        // produces a new state value.
        drawablePainter.b_3.setValue(Integer.valueOf(((Number) drawablePainter.b_3.getValue()).intValue() + 1));
        long size = d_2.a(drawablePainter.a);
        drawablePainter.c.setValue(Size.box_impl(size));
    }

    @Override
    public final void scheduleDrawable(Drawable drawable, Runnable runnable, long j) {
        // The j argument is the uptime-millis time Drawable callbacks use, which matches what
        // Handler.postAtTime expects.
        Lazy lazy = (Lazy) d_2.a;
        ((Handler) lazy.getValue()).postAtTime(runnable, j);
    }

    @Override
    public final void unscheduleDrawable(Drawable drawable, Runnable runnable) {
        Lazy lazy = (Lazy) d_2.a;
        ((Handler) lazy.getValue()).removeCallbacks(runnable);
    }
}

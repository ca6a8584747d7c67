/*
 * Measures the milliseconds between a request's submit and its final image being set. It writes
 * the difference into the drawable's s field and invalidates the drawable. If no submit was seen,
 * submitTime stays 0 and the full wall-clock time is stored.
 */
package image.timing;

import a5.h;

import android.graphics.drawable.Animatable;

import b5.a_2;

public final class ImageLoadTimer extends h {
    public a_2 timingDrawable;
    public long submitTime;

    @Override
    public final void onFinalImageSet(String str, Object obj, Animatable animatable) {
        long currentTimeMillis = System.currentTimeMillis();
        a_2 drawable = this.timingDrawable;
        drawable.s = currentTimeMillis - this.submitTime;
        drawable.invalidateSelf();
    }

    @Override
    public final void onSubmit(String str, Object obj) {
        this.submitTime = System.currentTimeMillis();
    }
}

/*
 * Runnable that holds a target object, an int argument and a kind code, and sends the argument to
 * one of five handlers chosen by the kind when run() is called.
 */
package com.lorvodex.library.videoedit.internal.media;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.lorvodex.widgets.floatlayer.viewer.TipFollowFloatWindow;

import app.ui.callbacks.ViewAnimationHolder;

public final class DispatchRunnable implements Runnable {
    public final int arg;
    public final int kind;
    public final Object target;

    /**
     * The argument order differs from the field order: obj becomes target, i becomes arg and i2
     * becomes kind.
     */
    public DispatchRunnable(Object obj, int i, int i2) {
        this.kind = i2;
        this.target = obj;
        this.arg = i;
    }

    /**
     * This constructor always sets kind 4, so run() takes the default branch for a
     * ViewAnimationHolder.
     */
    public DispatchRunnable(int i, ViewAnimationHolder viewAnimationHolder) {
        this.kind = 4;
        this.arg = i;
        this.target = viewAnimationHolder;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                XavAudioRecorder.handlePostedCode((XavAudioRecorder) this.target, this.arg);
                return;
            case 1:
                TipFollowFloatWindow.bindAttachedDelayed((TipFollowFloatWindow) this.target, this.arg);
                return;
            case 2:
                SideSheetBehavior.b((SideSheetBehavior) this.target, this.arg);
                return;
            case 3:
                ResourcesCompat.FontCallback.b((ResourcesCompat.FontCallback) this.target, this.arg);
                return;
            // Any kind other than 0 to 3 ends up here, and the target is cast to
            // ViewAnimationHolder.
            default:
                ViewAnimationHolder viewAnimationHolder = (ViewAnimationHolder) this.target;
                int i = viewAnimationHolder.cancelCount;
                View view = viewAnimationHolder.view;
                // The runnable acts only when arg still equals cancelCount. For example, one
                // posted with 3 does nothing once cancelCount has become 4.
                if (this.arg == i) {
                    viewAnimationHolder.pendingRunnable = null;
                    // A detached view is reset rather than animated.
                    if (!view.isAttachedToWindow()) {
                        viewAnimationHolder.resetView();
                        return;
                    } else {
                        // Restores full opacity, zero vertical offset and unit scale over 450 ms.
                        view.animate().alpha(1.0f).translationY(0.0f).scaleX(1.0f).scaleY(1.0f).setDuration(450L).setInterpolator(new AccelerateDecelerateInterpolator()).start();
                        return;
                    }
                }
                return;
        }
    }
}

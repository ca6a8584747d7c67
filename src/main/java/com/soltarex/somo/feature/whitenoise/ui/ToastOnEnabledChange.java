/*
 * Acts as a two-argument callback over Boolean values. The shared shown state decides whether the
 * message may still appear, and all three fields are fixed at construction.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.runtime.MutableState;

import com.soltarex.somo.basework.common.ui.toast.SomoToastState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// 第一个值为 true 且第二个值为 false 时弹出提示（只弹一次）
public final class ToastOnEnabledChange implements Function2 {
    public final SomoToastState toastState;
    public final String message;
    /**
     * This state must hold a non-null Boolean before the first call. It is set to true before the
     * toast shows and is never cleared here, so resetting it is left to whoever owns the state.
     */
    public final MutableState shown;

    public ToastOnEnabledChange(SomoToastState toastState, String message, MutableState shown) {
        this.toastState = toastState;
        this.message = message;
        this.shown = shown;
    }

    @Override
    public final Object invoke(Object prev, Object next) {
        boolean wasEnabled = ((Boolean) prev).booleanValue();
        boolean enabled = ((Boolean) next).booleanValue();
        MutableState shownState = this.shown;
        boolean alreadyShown = ((Boolean) shownState.getValue()).booleanValue();

        // For example, (true, false) with shown false shows the toast. (true, true), (false,
        // false), or (true, false) after shown is already true do nothing.
        if (wasEnabled && !enabled && !alreadyShown) {
            shownState.setValue(Boolean.TRUE);
            toastState.show(message);
        }

        return Unit.INSTANCE;
    }
}

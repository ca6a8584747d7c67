/*
 * Composable content lambda for the player screen. It remembers a toast message lambda keyed on
 * the visibility state, the toast state and the message, then draws the player controls with that
 * lambda and the captured callbacks. The scope argument is unused, and composer tracing wraps the
 * body when it is active.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;

import com.soltarex.somo.basework.common.ui.toast.SomoToastState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class WhiteNoisePlayerToastContent implements Function3 {
    public final boolean active;
    public final Function0 onToggle;
    public final MutableState messageVisible;
    public final SomoToastState toastState;
    public final String message;
    public final Function0 onConfirm;
    public final Function0 onDismiss;

    @Override
    public final Object invoke(Object scope, Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        int changed = ((Number) changedObject).intValue();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1651889218, changed, -1,
                    "com.soltarex.somo.feature.whitenoise.ui.WhiteNoisePlayerScreen.<anonymous>.<anonymous> (WhiteNoisePlayerScreen.kt:184)");
        }
        composer.startReplaceGroup(-1746271574);
        MutableState messageVisible = this.messageVisible;
        // Results are combined with | rather than ||, so every changed call runs on every pass and
        // the slot positions stay aligned.
        boolean stateChanged = composer.changed(messageVisible);
        SomoToastState toastState = this.toastState;
        // The toast state is compared by instance, and the other two inputs by equality.
        boolean toastChanged = stateChanged | composer.changedInstance(toastState);
        String message = this.message;
        boolean invalid = toastChanged | composer.changed(message);
        // The toast content lambda is rebuilt only when one of its inputs changes
        Object content = composer.rememberedValue();
        // Empty marks the first composition, when nothing has been remembered yet.
        if (invalid || content == Composer.Companion.getEmpty()) {
            content = new WhiteNoiseToastMessage(toastState, message, messageVisible);
            composer.updateRememberedValue(content);
        }
        Function2 toastContent = (Function2) content;
        // Closes the replace group opened above; the two calls must stay paired.
        composer.endReplaceGroup();
        // Changed flags are passed as 0, and the sixth argument as null.
        WhiteNoisePlayerScreenKt.playerControls(active, onToggle, toastContent, onConfirm, onDismiss, null, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Captures everything invoke reads; the fields are final, so none of it changes afterwards.
     */
    public WhiteNoisePlayerToastContent(boolean active, Function0 onToggle, MutableState messageVisible,
            SomoToastState toastState, String message, Function0 onConfirm, Function0 onDismiss) {
        this.active = active;
        this.onToggle = onToggle;
        this.messageVisible = messageVisible;
        this.toastState = toastState;
        this.message = message;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
    }
}

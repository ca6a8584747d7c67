/*
 * A semantics block that writes one fixed string as the content description of whatever node it is
 * applied to.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.jvm.functions.Function1;

public final class ContentDescriptionSetter implements Function1 {
    /**
     * Chooses a branch in invoke, but cases 0 through 4 and the default all make the same
     * setContentDescription call with the same string, so every kind gives the same result.
     */
    public final int kind;
    public final String description;

    public ContentDescriptionSetter(String description, int kind) {
        this.kind = kind;
        this.description = description;
    }

    /**
     * The receiver must be a SemanticsPropertyReceiver or the cast throws ClassCastException. The
     * method returns Unit after the single call, so callers see no effect beyond the semantics
     * change on that receiver.
     */
    @Override
    public final Object invoke(Object receiver) {
        switch (kind) {
            case 0:
                SemanticsPropertiesKt.setContentDescription((SemanticsPropertyReceiver) receiver, description);
                return kotlin.Unit.INSTANCE;
            case 1:
                SemanticsPropertiesKt.setContentDescription((SemanticsPropertyReceiver) receiver, description);
                return kotlin.Unit.INSTANCE;
            case 2:
                SemanticsPropertiesKt.setContentDescription((SemanticsPropertyReceiver) receiver, description);
                return kotlin.Unit.INSTANCE;
            case 3:
                SemanticsPropertiesKt.setContentDescription((SemanticsPropertyReceiver) receiver, description);
                return kotlin.Unit.INSTANCE;
            case 4:
                SemanticsPropertiesKt.setContentDescription((SemanticsPropertyReceiver) receiver, description);
                return kotlin.Unit.INSTANCE;
            default:
                SemanticsPropertiesKt.setContentDescription((SemanticsPropertyReceiver) receiver, description);
                return kotlin.Unit.INSTANCE;
        }
    }
}

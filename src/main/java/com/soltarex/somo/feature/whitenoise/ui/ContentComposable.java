/*
 * Restart lambda that re-runs one of five composables that each take a single callback, chosen by
 * kind: the catalog back button, a dismiss button, the settings screen, the normal settings
 * screen, or, for any other kind, the widget how-to content.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.settings.NormalSettingsScreenKt;
import app.settings.SettingsScreenKt;
import app.mindfulness.widgetsetup.MindfulnessWidgetHowToAddScreen;

public final class ContentComposable implements Function2 {
    public final int kind;
    /**
     * Handed unchanged to whichever composable kind selects; it is never invoked here.
     */
    public final Function0 onAction;
    public final int changedFlags;

    /**
     * Parameter order is changedFlags, kind, onAction, unlike the field order.
     */
    public ContentComposable(int changedFlags, int kind, Function0 onAction) {
        this.kind = kind;
        this.onAction = onAction;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        int kind = this.kind;
        // Only the composer is read from the arguments; the incoming changed value is ignored, and
        // the stored flags are used instead.
        Composer composer = (Composer) composerObject;
        switch (kind) {
            case 0:
                {
                    // Every branch ORs in bit 0 the same way, so stored flags of 4 reach the
                    // target as the update of 5.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                    WhiteNoiseScreenKt.CatalogBackButton(onAction, composer, updateChangedFlags);
                    break;
                }
            case 1:
                {
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                    WhiteNoiseControlsKt.DismissButton(onAction, composer, updateChangedFlags);
                    break;
                }
            case 2:
                {
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                    SettingsScreenKt.SettingsScreen(onAction, composer, updateChangedFlags);
                    break;
                }
            case 3:
                {
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                    NormalSettingsScreenKt.NormalSettingsScreen(onAction, composer, updateChangedFlags);
                    break;
                }
            default:
                {
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                    // Any kind outside 0 to 3, negatives included, reaches this screen.
                    MindfulnessWidgetHowToAddScreen.Content(onAction, composer, updateChangedFlags);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}

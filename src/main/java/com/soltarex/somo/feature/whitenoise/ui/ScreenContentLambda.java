/*
 * Holds two unrelated composable bodies, selected by mode. Mode 0 runs in a BoxWithConstraints
 * scope and scales report artwork to the space available. Any other mode wraps an inner composable
 * lambda: it draws a placeholder text while the captured string is empty, then invokes the inner
 * lambda. sourceValue and fontFamily are cast per mode: a WhiteNoisePlayerData and an untyped
 * object in mode 0, a String and a FontFamily otherwise.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.foundation.layout.BoxWithConstraintsScope;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.ui.res.PrimitiveResources_androidKt;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.unit.TextUnitKt;

import com.soltarex.somo.feature.whitenoise.R;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.whitenoise2.WhiteNoisePlayerData;

public final class ScreenContentLambda implements Function3 {
    /**
     * 0 selects the artwork branch; every other value selects the placeholder branch.
     */
    public final int mode;
    public final Object sourceValue;
    public final Object fontFamily;

    public ScreenContentLambda(int i, Object obj, Object obj2) {
        this.mode = i;
        this.sourceValue = obj;
        this.fontFamily = obj2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.mode) {
            case 0: {
                BoxWithConstraintsScope BoxWithConstraints = (BoxWithConstraintsScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = ((Number) obj3).intValue();
                // When the caller's bits for the scope are clear, the composer is asked whether
                // the scope changed, and the answer is recorded as 4 (changed) or 2 (same).
                if ((intValue & 6) == 0) {
                    intValue |= composer.changed(BoxWithConstraints) ? 4 : 2;
                }
                // The body is skipped only when the masked flags show no change and the composer
                // allows skipping.
                if ((intValue & 19) == 18 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(729369908, intValue, -1, "com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseCompanionReportScreen.<anonymous>.<anonymous>.<anonymous> (WhiteNoiseCompanionReportScreen.kt:167)");
                    }
                    float maxWidth = BoxWithConstraints.getMaxWidth_D9Ej5fM();
                    float dimensionResource = PrimitiveResources_androidKt.dimensionResource(R.dimen.white_noise_report_art_width, composer, 0);
                    float maxHeight = BoxWithConstraints.getMaxHeight_D9Ej5fM();
                    float dimensionResource2 = PrimitiveResources_androidKt.dimensionResource(R.dimen.white_noise_report_art_height, composer, 0);
                    // Scale the artwork down to fit, never up
                    float min = Math.min(maxWidth / dimensionResource, Math.min(maxHeight / dimensionResource2, 1.0f));
                    Object obj4 = this.sourceValue;
                    Object obj5 = this.fontFamily;
                    WhiteNoiseReportComposables.ReportSceneArtwork((WhiteNoisePlayerData) obj4, obj5, min, null, composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                Function2 function2 = (Function2) obj;
                Composer composer = (Composer) obj2;
                int intValue2 = ((Number) obj3).intValue();
                if ((intValue2 & 6) == 0) {
                    intValue2 |= composer.changedInstance(function2) ? 4 : 2;
                }
                if ((intValue2 & 19) == 18 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1315168712, intValue2, -1, "com.soltarex.somo.feature.login.ui.PhoneInputRowCompose.<anonymous>.<anonymous> (SmsLoginScreen.kt:335)");
                    }
                    // The replace group wraps only the conditional placeholder, so switching
                    // between an empty and a non-empty string changes only this group.
                    composer.startReplaceGroup(1156748669);
                    if (((String) this.sourceValue).length() == 0) {
                        long sp = TextUnitKt.getSp(17);
                        // Draws the placeholder string at 17 sp in the login_input_placeholder
                        // color with the captured FontFamily; the other style arguments are left
                        // at their defaults.
                        TextKt.Text__4IGK_g("\u8bf7\u8f93\u5165\u624b\u673a\u53f7\u7801", null, ColorResources_androidKt.colorResource(R.color.login_input_placeholder, composer, 0), sp, null, null, (FontFamily) this.fontFamily, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3078, 0, 130994);
                    }
                    composer.endReplaceGroup();
                    // The inner lambda runs whether or not the string is empty, and receives only
                    // the changed bits under mask 14.
                    function2.invoke(composer, Integer.valueOf(intValue2 & 14));
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}

/*
 * Draws the label inside the login screens' submit buttons. Kind 0 draws the one-click entry text
 * and any other kind draws the verify-and-log-in text. Both use 16 sp, the captured font family
 * and a colour resource chosen by isCodeFull: login_btn_text when true, login_btn_disabled_text
 * when false. Each call either renders the text or, when Compose allows skipping, jumps to the end
 * of its group.
 */
package login.ui;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.unit.TextUnitKt;

import com.soltarex.somo.feature.login.R;

public final class LoginButtonContent implements kotlin.jvm.functions.Function3 {
    public final int kind;
    public final FontFamily $fontFamilyOneClick;
    /**
     * Picks the enabled or disabled text colour. Because the field is final, the colour is fixed
     * for this instance, and a change needs a new instance.
     */
    public final boolean isCodeFull;

    public LoginButtonContent(boolean isCodeFull, FontFamily fontFamily, int kind) {
        this.kind = kind;
        this.isCodeFull = isCodeFull;
        this.$fontFamilyOneClick = fontFamily;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        long color;
        switch (this.kind) {
            case 0:
                RowScope rowScope = (RowScope) first;
                Composer composer = (Composer) second;
                int intValue = ((Number) third).intValue();
                // Skips only when the changed bits masked with 17 equal exactly 16 and the
                // composer reports it may skip. For example, 16 with a skipping composer skips,
                // while 17 gives 17 & 17 = 17 and always renders.
                if ((intValue & 17) != 16 || !composer.getSkipping()) {
                    // The trace start and end calls are paired, and both run only while tracing is
                    // on.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-461456375, intValue, -1, "com.soltarex.somo.feature.login.ui.OneClickEnterButtonCompose.<anonymous> (OneClickLoginScreen.kt:253)");
                    }
                    long sp = TextUnitKt.getSp(16);
                    if (this.isCodeFull) {
                        // Each colour branch opens and closes its own replace group around the
                        // colorResource read, so the groups are balanced before Text is emitted.
                        composer.startReplaceGroup(-1077940146);
                        color = ColorResources_androidKt.colorResource(R.color.login_btn_text, composer, 0);
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(-1077938121);
                        color = ColorResources_androidKt.colorResource(R.color.login_btn_disabled_text, composer, 0);
                        composer.endReplaceGroup();
                    }
                    TextKt.Text__4IGK_g("进入 somo", null, color, sp, null, null, this.$fontFamilyOneClick, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 130994);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // Skipping leaves the previously composed text in place.
                    composer.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            default:
                RowScope buttonScope = (RowScope) first;
                Composer buttonComposer = (Composer) second;
                int buttonChanged = ((Number) third).intValue();
                // Same skip rule as kind 0, using this kind's own trace key and group keys.
                if ((buttonChanged & 17) != 16 || !buttonComposer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1480760413, buttonChanged, -1, "com.soltarex.somo.feature.login.ui.LoginButtonCompose.<anonymous> (SmsLoginScreen.kt:371)");
                    }
                    long buttonSp = TextUnitKt.getSp(16);
                    if (this.isCodeFull) {
                        buttonComposer.startReplaceGroup(-1376577176);
                        color = ColorResources_androidKt.colorResource(R.color.login_btn_text, buttonComposer, 0);
                        buttonComposer.endReplaceGroup();
                    } else {
                        buttonComposer.startReplaceGroup(-1376575151);
                        color = ColorResources_androidKt.colorResource(R.color.login_btn_disabled_text, buttonComposer, 0);
                        buttonComposer.endReplaceGroup();
                    }
                    // Only the literal text differs from kind 0; colour, size and font follow the
                    // same rules.
                    TextKt.Text__4IGK_g("验证并登录", null, color, buttonSp, null, null, this.$fontFamilyOneClick, 0L, null, null, 0L, 0, false, 0, 0, null, null, buttonComposer, 3072, 0, 130994);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    buttonComposer.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}

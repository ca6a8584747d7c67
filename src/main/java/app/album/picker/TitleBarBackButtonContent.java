/*
 * Composable body for the title bar's back button, run as a two-argument function that takes the
 * Composer and its change flags. It loads the bar_back drawable and keeps one UiActionThunk per
 * activity in the composition's remembered slot. It then passes that thunk and the painter to
 * SomoGlassButton with a 24 dp value.
 */
package app.album.picker;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.unit.Dp;

import app.dispatch2.UiActionThunk;

import com.soltarex.somo.basework.common.R;
import com.soltarex.somo.basework.common.ui.SomoGlassButtonKt;
import com.soltarex.somo.feature.media_picker.ui.ElneTiaActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class TitleBarBackButtonContent implements Function2 {
    public final ElneTiaActivity activity;

    public TitleBarBackButtonContent(ElneTiaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // Low two bits equal to 2 mean no inputs changed, so when the composer allows skipping,
        // the previous output is kept and nothing is rebuilt.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                // Trace start and end are guarded by the same isTraceInProgress check, so events
                // are only recorded while tracing is on.
                ComposerKt.traceEventStart(1314281104, changed, -1, "com.soltarex.somo.feature.media_picker.ui.ElneTiaActivity.setupTitleBar.<anonymous> (ElneTiaActivity.kt:175)");
            }
            Painter painterResource = PainterResources_androidKt.painterResource(R.drawable.bar_back, composer, 0);
            composer.startReplaceGroup(5004770);
            boolean invalid = composer.changedInstance(this.activity);
            Object remembered = composer.rememberedValue();
            // A new thunk is made only on first composition or when a different activity instance
            // arrives, so recompositions reuse the same object.
            if (invalid || remembered == Composer.Companion_2.getEmpty()) {
                UiActionThunk uiActionThunk = new UiActionThunk(this.activity, 29);
                composer.updateRememberedValue(uiActionThunk);
                remembered = uiActionThunk;
            }
            Function0 function0 = (Function0) remembered;
            composer.endReplaceGroup();
            SomoGlassButtonKt.SomoGlassButton_urURRRE(painterResource, null, function0, null, false, Dp.constructor_impl(24), null, 0.0f, null, null, composer, 1769520, 920);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}

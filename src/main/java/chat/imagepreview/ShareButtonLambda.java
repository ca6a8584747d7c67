/*
 * Draws the modal's share button as a composable body, mirroring the close button. It loads the
 * share drawable, keeps one click callback per view object instance in the composition, and passes
 * both to SomoGlassButton with an 18 dp size.
 */
package chat.imagepreview;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.unit.Dp;

import com.soltarex.somo.basework.common.R;
import com.soltarex.somo.basework.common.ui.SomoGlassButtonKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ShareButtonLambda implements Function2 {
    public final ImagePreviewModalView viewModel;

    public ShareButtonLambda(ImagePreviewModalView viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object composer, Object index) {
        Composer $composer = (Composer) composer;
        int $dirty = ((Number) index).intValue();
        // The body runs unless $dirty & 3 is 2 and the composer reports skipping. For example,
        // $dirty 6 yields 2 and can be skipped, while $dirty 1 yields 1 and always draws.
        if (($dirty & 3) != 2 || !$composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(122040209, $dirty, -1, "com.soltarex.somo.feature.chat.ui.imagepreview.ImagePreviewModalView.setupBlurBackground.<anonymous> (ImagePreviewModalView.kt:790)");
            }
            Painter painter = PainterResources_androidKt.painterResource(R.drawable.bar_share, $composer, 0);
            // startReplaceGroup and endReplaceGroup must stay paired around the remember lookup.
            // The callback, PreviewFunction0 case 6, is rebuilt only when changedInstance reports
            // a different view object or the slot is still empty.
            $composer.startReplaceGroup(5004770);
            ImagePreviewModalView viewModel = this.viewModel;
            boolean changedInstance = $composer.changedInstance(viewModel);
            Object onClick = $composer.rememberedValue();
            if (changedInstance || onClick == Composer.Companion.getEmpty()) {
                onClick = new PreviewFunction0(viewModel, 6);
                $composer.updateRememberedValue(onClick);
            }
            Function0 onClickFunction = (Function0) onClick;
            $composer.endReplaceGroup();
            SomoGlassButtonKt.SomoGlassButton_urURRRE(painter, null, onClickFunction, null, false, Dp.constructor_impl(18), null, 0.0F, null, null, $composer, 1769520, 920);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

}

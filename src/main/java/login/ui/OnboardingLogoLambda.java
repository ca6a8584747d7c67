/*
 * Composable content that draws the onboarding glow logo at its resource size. A graphics-layer
 * block driven by offsetState and density and a draw-with-content block driven by the same state
 * are each remembered. The image is then wrapped with a capture modifier taken from the held list.
 */
package login.ui;

import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.DrawModifierKt;
import androidx.compose.ui.graphics.GraphicsLayerModifierKt;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.res.PrimitiveResources_androidKt;
import androidx.compose.ui.unit.Density;

import app.chat.AnimatedDrawModifier;

import com.soltarex.somo.feature.login.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class OnboardingLogoLambda implements Function2 {
    public final State offsetState;
    public final Density density;
    public final List logoPainters;

    public OnboardingLogoLambda(State state, Density density, List list) {
        this.offsetState = state;
        this.density = density;
        this.logoPainters = list;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int iIntValue = ((Number) obj2).intValue();
        // Skips to the group end only when the flags report nothing changed and the composer
        // allows skipping; otherwise it recomposes the logo.
        if ((iIntValue & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-563618688, iIntValue, -1, "com.soltarex.somo.feature.login.ui.OnboardingNicknameContent.<anonymous>.<anonymous> (OnboardingNicknameScreen.kt:251)");
            }
            Painter painterPainterResource = PainterResources_androidKt.painterResource(R.drawable.ob_somo_glow, composer, 0);
            Modifier.Companion companion = Modifier.Companion;
            Modifier modifierSize = SizeKt.size_VpY3zN4(companion, PrimitiveResources_androidKt.dimensionResource(R.dimen.ob_logo_width, composer, 0), PrimitiveResources_androidKt.dimensionResource(R.dimen.ob_logo_height, composer, 0));
            // The layer block is rebuilt only when offsetState or density changed or nothing is
            // remembered yet, so the same instance is reused across recompositions.
            composer.startReplaceGroup(-1633490746);
            State state = this.offsetState;
            boolean stateChanged = composer.changed(state);
            Density density = this.density;
            boolean invalid = stateChanged | composer.changed(density);
            Object layerBlock = composer.rememberedValue();
            if (invalid || layerBlock == Composer.Companion.getEmpty()) {
                layerBlock = new GraphicsLayerAnimator(0, state, density);
                composer.updateRememberedValue(layerBlock);
            }
            Function1 layerFunction = (Function1) layerBlock;
            composer.endReplaceGroup();
            Modifier modifierGraphicsLayer = GraphicsLayerModifierKt.graphicsLayer(modifierSize, layerFunction);
            // This remembered block is keyed only on the state, so a density change alone does not
            // replace it.
            composer.startReplaceGroup(5004770);
            boolean drawStateChanged = composer.changed(state);
            Object drawBlock = composer.rememberedValue();
            if (drawStateChanged || drawBlock == Composer.Companion.getEmpty()) {
                drawBlock = new AnimatedDrawModifier(state, 4);
                composer.updateRememberedValue(drawBlock);
            }
            Function1 drawFunction = (Function1) drawBlock;
            composer.endReplaceGroup();
            // The list must hold at least four entries with a NicknameCapture at index 3;
            // otherwise get or the cast throws during composition.
            ImageKt.Image(painterPainterResource, null, NicknameMotion.captureLayerModifier(DrawModifierKt.drawWithContent(modifierGraphicsLayer, drawFunction), (NicknameCapture) this.logoPainters.get(3)), null, null, 0.0f, null, composer, 48, 120);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}

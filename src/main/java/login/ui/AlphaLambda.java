/*
 * Graphics-layer callback that sets the layer's alpha to NicknameAnimations.calcBubbleOffset of
 * the two held states, recomputed on every call so it follows their current values.
 */
package login.ui;

import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.GraphicsLayerScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AlphaLambda implements Function1 {
    public final State alphaState;
    public final State visibleState;

    public AlphaLambda(State state, State state2, int i) {
        this.mode = i;
        this.alphaState = state;
        this.visibleState = state2;
    }

    @Override
    public final Object invoke(Object it) {
        switch (this.mode) {
            case 0:
                ((GraphicsLayerScope) it).setAlpha(NicknameAnimations.calcBubbleOffset(this.alphaState, this.visibleState));
                return Unit.INSTANCE;
            default:
                ((GraphicsLayerScope) it).setAlpha(NicknameAnimations.calcBubbleOffset(this.alphaState, this.visibleState));
                return Unit.INSTANCE;
        }
    }

    /**
     * Read by invoke; case 0 and the default run the same alpha computation.
     */
    public final int mode;
}

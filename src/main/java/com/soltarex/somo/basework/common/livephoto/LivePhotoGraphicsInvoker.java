/*
 * Routes one argument to one of two live photo helpers, and reads the two stored objects
 * differently for each selector. Selector 0 treats them as click and long-click Function0s and
 * passes the tapped Offset to onLivePlayTap. Any other value treats them as two States and applies
 * alpha and scale to the GraphicsLayerScope.
 */
package com.soltarex.somo.basework.common.livephoto;

import androidx.compose.runtime.State;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.graphics.GraphicsLayerScope;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LivePhotoGraphicsInvoker
implements Function1 {

    public final int selector;

    public final Object first;

    public final Object second;

    /**
     * The parameter names state and controller do not fix the types; the casts in invoke do, and a
     * mismatch throws ClassCastException only when invoke runs.
     */
    public LivePhotoGraphicsInvoker(int i, Object state, Object controller) {
        this.selector = i;
        this.first = state;
        this.second = controller;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (selector) {
            case 0:
                Function0 onClick = (Function0) first;
                Function0 onLongClick = (Function0) second;
                Offset it = (Offset) p1;
                return LivePhotoPlayerViewKt$LivePhotoPlayerView$5$6$1.onLivePlayTap(onClick, onLongClick, it);
            default:
                State readyState = (State) first;
                State playFinished = (State) second;
                GraphicsLayerScope graphicsLayerScope = (GraphicsLayerScope) p1;
                return LivePhotoPlayerViewKt.applyAlphaAndScale(readyState, playFinished, graphicsLayerScope);
        }
    }
}

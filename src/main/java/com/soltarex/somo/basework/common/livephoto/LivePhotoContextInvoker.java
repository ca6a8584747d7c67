/*
 * Wraps three one-argument callbacks for the live photo view, chosen by selector. A selector of 0
 * passes a Function0 and an Offset to handleTap, 1 passes an ILivePhotoPlayer and a Context to
 * getPlayerViewOrPlaceholder, and any other value passes a State and a GraphicsLayerScope to
 * applyScaleX.
 */
package com.soltarex.somo.basework.common.livephoto;

import android.content.Context;

import androidx.compose.runtime.State;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.graphics.GraphicsLayerScope;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LivePhotoContextInvoker
implements Function1 {

    public final int selector;

    /**
     * The real type of target must match the selector; a mismatch throws ClassCastException only
     * when invoke runs.
     */
    public final Object target;

    public LivePhotoContextInvoker(Object obj, int i) {
        this.selector = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (selector) {
            case 0:
                return LivePhotoPlayerViewKt$LivePhotoStaticView$1$1$1.handleTap(
                    (Function0) target, (Offset) p1);
            case 1:
                return LivePhotoPlayerViewKt.getPlayerViewOrPlaceholder(
                    (ILivePhotoPlayer) target, (Context) p1);
            default:
                return LivePhotoPlayerViewKt.applyScaleX(
                    (State) target, (GraphicsLayerScope) p1);
        }
    }
}

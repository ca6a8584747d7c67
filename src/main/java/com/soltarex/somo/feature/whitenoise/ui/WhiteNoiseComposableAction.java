/*
 * Restart callback for two composables. When Compose re-runs a skipped scope it calls this with a
 * Composer, and the stored target and changed flags are replayed into
 * WhiteNoisePlayerActivity.PlayerScreen for variant 0 or into StoneHitAndBurst for any other
 * variant. The Integer second argument is unboxed but not used.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import celebration.MindfulnessFirstStoneCelebrationKt;

public final class WhiteNoiseComposableAction implements Function2 {
    public final int variant;
    public final Object target;
    public final int changed;

    public WhiteNoiseComposableAction(Object obj, int i, int i2) {
        this.variant = i2;
        this.target = obj;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                WhiteNoisePlayerActivity activity = (WhiteNoisePlayerActivity) this.target;
                Composer p0 = (Composer) obj;
                ((Integer) obj2).intValue();
                int i = WhiteNoisePlayerActivity.initialFlag;
                // OR-ing 1 into the saved flags sets bit 0, which Compose treats as a forced
                // recomposition, and updateChangedFlags then adjusts the remaining bits for the
                // restarted call.
                activity.PlayerScreen(p0, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            default: {
                WhiteNoiseActionLambda3 action = (WhiteNoiseActionLambda3) this.target;
                Composer p02 = (Composer) obj;
                ((Integer) obj2).intValue();
                MindfulnessFirstStoneCelebrationKt.StoneHitAndBurst(action, p02, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
        }
    }
}

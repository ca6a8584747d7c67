/*
 * Function1 that opens the white-noise player screen for a tapped scene. Both variants read the
 * scene's id, loading background URL and loading lines, build an intent with
 * WhiteNoisePlayerIntents, and start it from the stored context. The variant only decides which
 * scene type the argument is cast to.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import android.content.Context;

import intents.WhiteNoisePlayerIntents;
import app.whitenoise2.WhiteNoiseCatalogScene;
import scenes.WhiteNoiseScene;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ActivityLauncher implements Function1 {
    public final int variant;
    public final Context context;

    /**
     * A variant of 0 expects WhiteNoiseScene arguments, and any other value expects
     * WhiteNoiseCatalogScene. A mismatched argument fails with ClassCastException in invoke.
     */
    public ActivityLauncher(Context context2, int i) {
        this.variant = i;
        this.context = context2;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0: {
                WhiteNoiseScene scene = (WhiteNoiseScene) obj;
                int i = WhiteNoisePlayerActivity.initialFlag;
                context.startActivity(WhiteNoisePlayerIntents.createWhiteNoiseIntent(context, scene.id, scene.loadingBackgroundUrl,
                        scene.loadingLines));
                return Unit.INSTANCE;
            }
            default: {
                WhiteNoiseCatalogScene scene2 = (WhiteNoiseCatalogScene) obj;
                int i = WhiteNoisePlayerActivity.initialFlag;
                context.startActivity(WhiteNoisePlayerIntents.createWhiteNoiseIntent(context, scene2.id, scene2.loadingBackgroundUrl,
                        scene2.loadingLines));
                return Unit.INSTANCE;
            }
        }
    }
}

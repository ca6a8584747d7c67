/*
 * Click callbacks for catalog scenes, gated on a captured swipe-interaction flag. One variant
 * takes a PlayerUiState and forwards it only when the flag is true, logging the ignored click
 * otherwise. The other takes a scene id string and forwards it only when the flag is false.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import android.util.Log;

import com.soltarex.somo.basework.common.utils.DebugLog;

import noisemodel.PlayerUiState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SceneClickHandler implements Function1 {
    public final int variant;
    public final boolean $swipeInteractionEnabled;
    public final Function1 $onSceneSelected;

    public SceneClickHandler(boolean z, Function1 function1, int i) {
        this.variant = i;
        this.$swipeInteractionEnabled = z;
        this.$onSceneSelected = function1;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                PlayerUiState scene = (PlayerUiState) obj;
                // Forwards the scene only when the flag is true; otherwise it writes an info line
                // tagged WhiteNoiseCatalog with the scene id, and only when DebugLog is enabled.
                if (this.$swipeInteractionEnabled) {
                    this.$onSceneSelected.invoke(scene);
                } else if (DebugLog.enabled) {
                    Log.i("WhiteNoiseCatalog", "面板未升到位，忽略卡片点击 scene=" + scene.id);
                }
                return Unit.INSTANCE;
            default:
                String sceneId = (String) obj;
                // Inverse gate: the id is forwarded only while the flag is false, and nothing is
                // logged when it is dropped.
                if (!this.$swipeInteractionEnabled) {
                    this.$onSceneSelected.invoke(sceneId);
                }
                return Unit.INSTANCE;
        }
    }
}

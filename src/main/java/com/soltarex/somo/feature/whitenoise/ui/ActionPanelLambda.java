/*
 * Holds every argument of one WhiteNoiseScenePageContent call so Compose can run that call again
 * later with the same inputs. When invoked with a Composer, it recomputes the changed mask from
 * the stored flags. It then passes the composer and all eight captured values, in constructor
 * order, back to WhiteNoiseScenePageContent.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class ActionPanelLambda implements Function2 {

    public final WhiteNoiseScenePageModel state;
    public final boolean visible;
    public final boolean expanded;
    public final boolean locked;
    public final Function0 onClick;
    public final Modifier modifier;
    public final boolean enabled;
    public final Function0 onLongClick;
    public final int flags;

    public ActionPanelLambda(WhiteNoiseScenePageModel state, boolean visible, boolean expanded, boolean locked, Function0 onClick, Modifier modifier, boolean enabled, Function0 onLongClick, int flags) {
        this.state = state;
        this.visible = visible;
        this.expanded = expanded;
        this.locked = locked;
        this.onClick = onClick;
        this.modifier = modifier;
        this.enabled = enabled;
        this.onLongClick = onLongClick;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // The saved changed mask is ORed with 1 and normalised by updateChangedFlags, so the rerun
        // carries a mask derived from the first call rather than from changedArg.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        WhiteNoiseScenePagerKt.WhiteNoiseScenePageContent(state, visible, this.expanded, locked, onClick, modifier, enabled, onLongClick, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}

/*
 * Builds the home bubble for one WhiteNoisePlayState. It picks the scene to show, takes the title
 * and cover from it with fallbacks, and attaches a click action remembered across recompositions.
 * UNLOCK_AVAILABLE gets a SceneBubbleClickAction only when a scene exists. PLAYING always gets a
 * BubbleClickAction that wraps whiteNoiseProgram. LISTENING gets no action. The model and the
 * action then go to WhiteNoiseHomeBubble.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function4;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import app.whitenoise2.WhiteNoiseCatalogScene;
import app.whitenoise2.WhiteNoiseScene;

public final class RotatingBubbleContent implements Function4 {
    public final int badgeCount;
    public final WhiteNoiseCatalogScene defaultItem;
    public final String defaultTitle;
    public final boolean energyAvailable;
    public final LifecycleOwner lifecycleOwner;
    public final WhiteNoiseScene localizedCandidate;
    public final WhiteNoiseScene onPlay;
    public final Function1 onSelect;
    public final String subtitle;
    public final WhiteNoiseScene unlockAvailable;
    public final Function0 whiteNoiseProgram;

    public RotatingBubbleContent(WhiteNoiseScene whiteNoiseScene, WhiteNoiseScene whiteNoiseScene2, WhiteNoiseScene whiteNoiseScene3, String str, WhiteNoiseCatalogScene whiteNoiseCatalogScene, int i, String str2, boolean z, LifecycleOwner lifecycleOwner, Function0 function0, Function1 function1) {
        this.onPlay = whiteNoiseScene;
        this.unlockAvailable = whiteNoiseScene2;
        this.localizedCandidate = whiteNoiseScene3;
        this.defaultTitle = str;
        this.defaultItem = whiteNoiseCatalogScene;
        this.badgeCount = i;
        this.subtitle = str2;
        this.energyAvailable = z;
        this.lifecycleOwner = lifecycleOwner;
        this.whiteNoiseProgram = function0;
        this.onSelect = function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        WhiteNoiseScene activeStoredItem;
        AnimatedContentScope AnimatedContent = (AnimatedContentScope) obj;
        WhiteNoisePlayState it = (WhiteNoisePlayState) obj2;
        Composer composer = (Composer) obj3;
        int intValue = ((Number) obj4).intValue();
        // The trace calls run only while a composition trace is active.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(531551726, intValue, -1, "com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseRotatingHomeBubble.<anonymous> (WhiteNoiseRotatingHomeBubble.kt:86)");
        }
        // For UNLOCK_AVAILABLE, onPlay is used when it is non-null; otherwise unlockAvailable is
        // used, and it may also be null. Every other state uses localizedCandidate.
        if (it == WhiteNoisePlayState.UNLOCK_AVAILABLE) {
            WhiteNoiseScene whiteNoiseScene = this.onPlay;
            activeStoredItem = whiteNoiseScene == null ? this.unlockAvailable : whiteNoiseScene;
        } else {
            activeStoredItem = this.localizedCandidate;
        }
        WhiteNoiseCatalogScene whiteNoiseCatalogScene = this.defaultItem;
        // UNLOCK_AVAILABLE uses only the chosen scene's title. Other states try defaultTitle, then
        // the scene title, then the title of defaultItem. For example, in PLAYING with
        // defaultTitle and localizedCandidate both null, the title comes from defaultItem.
        String str2 = it == WhiteNoisePlayState.UNLOCK_AVAILABLE ? activeStoredItem != null ? activeStoredItem.title : null : this.defaultTitle;
        if (str2 == null && it != WhiteNoisePlayState.UNLOCK_AVAILABLE) {
            if (activeStoredItem != null) {
                str2 = activeStoredItem.title;
            }
            if (str2 == null) {
                str2 = whiteNoiseCatalogScene != null ? whiteNoiseCatalogScene.title : null;
            }
        }
        // The cover skips defaultTitle. Unlock uses only the scene's cover. Other states use the
        // scene's cover whenever a scene exists, even if that cover is null, and fall back to
        // defaultItem's cover only when there is no scene.
        String coverImageUrl = it == WhiteNoisePlayState.UNLOCK_AVAILABLE ? activeStoredItem != null ? activeStoredItem.coverImageUrl : null : activeStoredItem != null ? activeStoredItem.coverImageUrl : whiteNoiseCatalogScene != null ? whiteNoiseCatalogScene.coverImageUrl : null;
        // The last argument records only whether a subtitle was supplied; the subtitle text itself
        // is not passed.
        WhiteNoiseHomeBubbleModel whiteNoiseHomeBubbleModel = new WhiteNoiseHomeBubbleModel(it, str2, coverImageUrl, this.badgeCount, this.subtitle != null);
        Function0 function = null;
        switch (it) {
            case UNLOCK_AVAILABLE: {
                // Each branch opens a replace group with its own key, so a state change swaps the
                // group rather than matching slots across branches.
                composer.startReplaceGroup(-85929510);
                // With no scene, function stays null and the bubble is shown without a click
                // action.
                if (activeStoredItem != null) {
                    composer.startReplaceGroup(-1224400529);
                    // The action is rebuilt when any captured input changes. For the state
                    // argument, the caller's changed bits (mask 112) decide directly, and
                    // composer.changed is consulted only when those bits are inconclusive.
                    boolean changed = composer.changed(-1) | composer.changed(false) | ((((intValue & 112) ^ 48) > 32 && composer.changed(it.ordinal())) || (intValue & 48) == 32) | composer.changed(this.energyAvailable) | composer.changedInstance(this.lifecycleOwner) | composer.changed(this.onSelect) | composer.changedInstance(activeStoredItem);
                    Object rememberedValue = composer.rememberedValue();
                    // A new action is built only when an input changed or this slot holds nothing
                    // yet.
                    if (changed || rememberedValue == Composer.Companion_2.getEmpty()) {
                        rememberedValue = new SceneBubbleClickAction(it, this.energyAvailable, this.lifecycleOwner, this.onSelect, activeStoredItem, 0);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    function = (Function0) rememberedValue;
                    composer.endReplaceGroup();
                }
                composer.endReplaceGroup();
                break;
            }
            case PLAYING: {
                composer.startReplaceGroup(-85375571);
                // Uses the same inner group key as the unlock branch, but depends on
                // whiteNoiseProgram instead of onSelect and the scene.
                composer.startReplaceGroup(-1224400529);
                boolean changed2 = composer.changed(-1) | composer.changed(false) | ((((intValue & 112) ^ 48) > 32 && composer.changed(it.ordinal())) || (intValue & 48) == 32) | composer.changed(this.energyAvailable) | composer.changedInstance(this.lifecycleOwner) | composer.changed(this.whiteNoiseProgram);
                Object rememberedValue2 = composer.rememberedValue();
                if (changed2 || rememberedValue2 == Composer.Companion_2.getEmpty()) {
                    rememberedValue2 = new BubbleClickAction(it, this.energyAvailable, this.lifecycleOwner, this.whiteNoiseProgram, 0);
                    composer.updateRememberedValue(rememberedValue2);
                }
                function = (Function0) rememberedValue2;
                composer.endReplaceGroup();
                composer.endReplaceGroup();
                break;
            }
            // LISTENING shows the bubble with no click action.
            case LISTENING:
                composer.startReplaceGroup(-84852881);
                composer.endReplaceGroup();
                break;
            default:
                composer.startReplaceGroup(-279868792);
                composer.endReplaceGroup();
                // Reached only by a value outside the three handled states: it opens and closes a
                // group, then throws.
                throw new NoWhenBranchMatchedException();
        }
        WhiteNoiseHomeBubbleComposables.WhiteNoiseHomeBubble(whiteNoiseHomeBubbleModel, null, function, composer, 0, 2);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return Unit.INSTANCE;
    }
}

/*
 * Composable content that gathers catalog data, the selected scene and load state, caches three
 * callbacks, and passes everything to WhiteNoiseScreenKt.WhiteNoiseCatalogOverlay. It reads home
 * data from uiState, selection fields from item, and the load state and retry token from
 * presenter. From these it derives the visible scene list and the selected index. Callbacks are
 * rebuilt only when their keys change, using remembered slots in the Composer, so the overlay sees
 * the same instances across recompositions.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;

import app.whitenoise2.CatalogData;
import app.whitenoise2.HomeContent;
import app.whitenoise2.WhiteNoiseHomeData;
import app.whitenoise2.WhiteNoiseMode;
import whitenoise.WhiteNoiseScene;

import com.soltarex.somo.basework.common.h5.CaseLambda;
import com.soltarex.somo.basework.common.livephoto.LivePhotoCallback;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class VolumeControlContent implements Function2 {
    public final HomeContent uiState;
    public final PlayerUiState playback;
    public final float volume;
    public final WhiteNoiseScreenState item;
    public final MutableFloatState progress;
    public final LoadStateHolder presenter;
    public final Function0 onDismiss;
    public final Function1 onSelect;
    public final Function1 onReorder;
    public final MutableState expanded;

    public VolumeControlContent(HomeContent uiState, PlayerUiState playback, float volume, WhiteNoiseScreenState item, MutableFloatState progress, LoadStateHolder presenter, Function0 onDismiss, Function1 onSelect, Function1 onReorder, MutableState expanded) {
        this.uiState = uiState;
        this.playback = playback;
        this.volume = volume;
        this.item = item;
        this.progress = progress;
        this.presenter = presenter;
        this.onDismiss = onDismiss;
        this.onSelect = onSelect;
        this.onReorder = onReorder;
        this.expanded = expanded;
    }

    @Override
    public final Object invoke(Object composer, Object i) {
        Composer composer2 = (Composer) composer;
        int intValue = ((Number) i).intValue();
        // Skips only when the low two bits of the changed int equal 2 and the composer allows
        // skipping. A value of 2 can skip, while 0, 1 or 3 always compose the body.
        if ((intValue & 3) == 2 && composer2.getSkipping()) {
            composer2.skipToGroupEnd();
        } else {
            // Trace start and trace end are guarded by the same check, so they always run in
            // pairs.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-50392925, intValue, -1, "com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseScreen.<anonymous>.<anonymous>.<anonymous> (WhiteNoiseScreen.kt:413)");
            }
            HomeContent content2 = this.uiState;
            WhiteNoiseHomeData data = content2.data;
            CatalogData catalog = data.catalog;
            MutableState mutableState = this.expanded;
            // Reading mutable state during composition subscribes this content to it, so a change
            // to expanded or to the retry token recomposes the body.
            boolean booleanValue = ((Boolean) mutableState.getValue()).booleanValue();
            WhiteNoiseScreenState whiteNoiseScreenState = this.item;
            boolean showAllScenes = whiteNoiseScreenState.showAllScenes;
            WhiteNoiseMode selectedCategory = whiteNoiseScreenState.selectedCategory;
            // The overlay is told only whether an unlock prompt exists, not what it contains.
            boolean z = whiteNoiseScreenState.unlockPrompt != null;
            String playingSceneId = whiteNoiseScreenState.playingSceneId;
            // A category missing from the map yields the empty list rather than null, both here
            // and in the second lookup below.
            List list = (List) data.categories.get(selectedCategory);
            List list2 = kotlin.collections.EmptyList.INSTANCE;
            if (list == null) {
                list = list2;
            }
            List list3 = (List) data.categories.get(selectedCategory);
            if (list3 == null) {
                list3 = list2;
            }
            // A linear search for the first scene whose id equals selectedSceneId. For ids a, b
            // and c with b selected, the result is 1.
            Iterator it = list3.iterator();
            int i2 = 0;
            while (true) {
                if (!it.hasNext()) {
                    i2 = -1;
                    break;
                } else if (((WhiteNoiseScene) it.next()).id.equals(whiteNoiseScreenState.selectedSceneId)) {
                    break;
                } else {
                    i2++;
                }
            }
            // When there is no match the search leaves -1, which is changed to 0, so an empty list
            // or an unknown selection points at the first position.
            if (i2 < 0) {
                i2 = 0;
            }
            WhiteNoiseMode category = whiteNoiseScreenState.selectedCategory;
            LoadStateHolder loadStateHolder = this.presenter;
            DragState dragState = loadStateHolder.getLoadState();
            long retryToken = loadStateHolder.retryToken.getLongValue();
            composer2.startReplaceGroup(-1224400529);
            Function0 onDismiss = this.onDismiss;
            // Rebuilt only when item is a different instance or onDismiss changes. The other
            // values it captures are the ones present when it was last built.
            boolean commitChanged = composer2.changedInstance(whiteNoiseScreenState) | composer2.changed(onDismiss);
            Object commitValue = composer2.rememberedValue();
            if (commitChanged || commitValue == Composer.Companion.getEmpty()) {
                commitValue = new LivePhotoCallback(this.presenter, this.progress, this.item, this.onDismiss, mutableState);
                composer2.updateRememberedValue(commitValue);
            }
            Function1 onCommit = (Function1) commitValue;
            composer2.endReplaceGroup();
            composer2.startReplaceGroup(-1224400529);
            // Uses the same keys as the commit callback, but each replace group holds its own
            // remembered slot.
            boolean actionChanged = composer2.changedInstance(whiteNoiseScreenState) | composer2.changed(onDismiss);
            Object actionValue = composer2.rememberedValue();
            if (actionChanged || actionValue == Composer.Companion.getEmpty()) {
                actionValue = new WhiteNoiseActionLambda3(whiteNoiseScreenState, onDismiss, loadStateHolder, mutableState, 2);
                composer2.updateRememberedValue(actionValue);
            }
            Function0 onAction = (Function0) actionValue;
            composer2.endReplaceGroup();
            composer2.startReplaceGroup(-1633490746);
            Function1 onSelect = this.onSelect;
            boolean selectChanged = composer2.changed(onSelect);
            Function1 onReorder = this.onReorder;
            // Keyed on both selection callbacks, so a new onSelect or onReorder replaces the
            // cached list action.
            boolean listChanged = selectChanged | composer2.changed(onReorder);
            Object listValue = composer2.rememberedValue();
            if (listChanged || listValue == Composer.Companion.getEmpty()) {
                listValue = new CaseLambda(10, onSelect, onReorder);
                composer2.updateRememberedValue(listValue);
            }
            Function1 onListAction = (Function1) listValue;
            composer2.endReplaceGroup();
            // The two trailing int arguments are fixed values, not derived from the incoming
            // changed int.
            WhiteNoiseScreenKt.WhiteNoiseCatalogOverlay(catalog, booleanValue, this.playback, this.volume, showAllScenes, z, playingSceneId, list, i2, category, this.progress, dragState, retryToken, onCommit, onAction, onListAction, composer2, 0, 6);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}

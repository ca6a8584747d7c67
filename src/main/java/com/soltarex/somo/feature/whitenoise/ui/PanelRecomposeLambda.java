/*
 * Re-runs WhiteNoiseCatalogOverlay with its sixteen captured arguments when Compose restarts that
 * scope. It forwards two changed-flag words: the first with bit 0 set, the second only normalized.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.FloatState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.whitenoise2.CatalogData;
import app.whitenoise2.WhiteNoiseMode;

public final class PanelRecomposeLambda implements Function2 {
    /**
     * Changed flags for the first group of overlay parameters; bit 0 is added on restart.
     */
    public final int changedFlags;
    /**
     * Changed flags for the remaining overlay parameters. They are passed through
     * updateChangedFlags without the extra bit.
     */
    public final int changedFlags2;
    public final CatalogData item;
    public final boolean expanded;
    public final PlayerUiState holder;
    public final float progress;
    public final boolean isEnabled;
    public final boolean isSelected;
    public final String title;
    public final List items;
    public final int selectedIndex;
    public final WhiteNoiseMode config;
    public final FloatState alpha;
    public final DragState phase;
    public final long timestamp;
    public final Function1 onSelect;
    public final Function0 onDismiss;
    public final Function1 onChange;

    /**
     * The sixteen values follow the overlay's parameter order, and the two flag words come last.
     */
    public PanelRecomposeLambda(CatalogData catalogData, boolean z, PlayerUiState playerUiState, float f, boolean z2, boolean z3, String str, List list, int i, WhiteNoiseMode whiteNoiseMode, FloatState floatState, DragState dragState, long j, Function1 function1, Function0 function0, Function1 function12, int i2, int i3) {
        this.item = catalogData;
        this.expanded = z;
        this.holder = playerUiState;
        this.progress = f;
        this.isEnabled = z2;
        this.isSelected = z3;
        this.title = str;
        this.items = list;
        this.selectedIndex = i;
        this.config = whiteNoiseMode;
        this.alpha = floatState;
        this.phase = dragState;
        this.timestamp = j;
        this.onSelect = function1;
        this.onDismiss = function0;
        this.onChange = function12;
        this.changedFlags = i2;
        this.changedFlags2 = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer it = (Composer) obj;
        ((Integer) obj2).intValue();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        int i = this.changedFlags2;
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(i);
        // Uses the Composer supplied by the runtime for this restart.
        WhiteNoiseScreenKt.WhiteNoiseCatalogOverlay(this.item, this.expanded, this.holder, this.progress, this.isEnabled, this.isSelected, this.title, this.items, this.selectedIndex, this.config, this.alpha, this.phase, this.timestamp, this.onSelect, this.onDismiss, this.onChange, it, updateChangedFlags, updateChangedFlags2);
        return Unit.INSTANCE;
    }
}

/*
 * Restart lambda that re-runs sceneSelectionPanel with the exact arguments captured from the
 * previous composition. When its recompose scope is invalidated, invoke receives the Composer and
 * recomputes the changed masks. It then passes every captured parameter through unchanged, so the
 * panel is rebuilt from the same inputs. The second invoke argument is ignored.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.whitenoise2.WhiteNoiseMode;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class WhiteNoiseCarouselComposable implements Function2 {
    public final List $scenes;
    public final WhiteNoiseMode $mode;
    public final int $selectedIndex;
    public final float $progress;
    public final Function1 $onSceneClick;
    public final Function1 $onPlayToggle;
    public final Function1 $onSleepClick;
    public final Function1 $onMoreClick;
    public final Function0 $onBackClick;
    public final Modifier $modifier;
    public final String $title;
    public final Function1 $onItemLongPress;
    public final boolean $showHeader;
    public final Function0 $onRetry;
    public final Function1 $onFooterClick;
    public final Function1 $onPageChange;
    public final boolean $loading;
    /**
     * Changed masks from the original call, split across two ints because the panel has more
     * parameters than one mask word can cover.
     */
    public final int $$changed;
    public final int $$changed1;
    /**
     * Mask of the parameters left at their defaults, passed through unchanged so the panel applies
     * the same defaults again.
     */
    public final int $$default;

    public WhiteNoiseCarouselComposable(List scenes, WhiteNoiseMode mode, int selectedIndex, float progress,
            Function1 onSceneClick, Function1 onPlayToggle, Function1 onSleepClick, Function1 onMoreClick,
            Function0 onBackClick, Modifier modifier, String title, Function1 onItemLongPress, boolean showHeader,
            Function0 onRetry, Function1 onFooterClick, Function1 onPageChange, boolean loading, int changed,
            int changed1, int defaults) {
        this.$scenes = scenes;
        this.$mode = mode;
        this.$selectedIndex = selectedIndex;
        this.$progress = progress;
        this.$onSceneClick = onSceneClick;
        this.$onPlayToggle = onPlayToggle;
        this.$onSleepClick = onSleepClick;
        this.$onMoreClick = onMoreClick;
        this.$onBackClick = onBackClick;
        this.$modifier = modifier;
        this.$title = title;
        this.$onItemLongPress = onItemLongPress;
        this.$showHeader = showHeader;
        this.$onRetry = onRetry;
        this.$onFooterClick = onFooterClick;
        this.$onPageChange = onPageChange;
        this.$loading = loading;
        this.$$changed = changed;
        this.$$changed1 = changed1;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // OR-ing 1 sets the force bit so the restarted call does not skip. Only the first mask
        // carries that bit, and both masks go through updateChangedFlags before reuse.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed1);
        WhiteNoiseScreenKt.sceneSelectionPanel(this.$scenes, this.$mode, this.$selectedIndex, this.$progress,
                this.$onSceneClick, this.$onPlayToggle, this.$onSleepClick, this.$onMoreClick, this.$onBackClick,
                this.$modifier, this.$title, this.$onItemLongPress, this.$showHeader, this.$onRetry,
                this.$onFooterClick, this.$onPageChange, this.$loading, composer, updateChangedFlags,
                updateChangedFlags2, this.$$default);
        return Unit.INSTANCE;
    }
}

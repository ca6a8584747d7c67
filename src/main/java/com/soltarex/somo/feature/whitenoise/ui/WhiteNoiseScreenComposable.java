/*
 * Holds every argument of one whiteNoiseContent call so the call can be made again with a new
 * Composer. The arguments are a scene, a mode, four strings, an inset, two flags, four Function0
 * and eight Function1 callbacks, plus three change-flag ints. The constructor's parameter order is
 * the order of the call's arguments, but the field declarations follow a different order, so edits
 * must follow the constructor and not the field list.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.whitenoise2.WhiteNoiseMode;
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseScene;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class WhiteNoiseScreenComposable implements Function2 {
    public final String $recordings;
    public final boolean $looping;
    public final Function0 $onBack;
    public final Function1 $activeCount;
    public final Function1 $onPageChange;
    public final Function1 $onItemClick;
    public final Function1 $onLongPress;
    public final String $onValueChange;
    public final Function0 $onClose;
    public final Function0 $onRetry;
    public final Function0 $onDismiss;
    public final Function1 $onPrimary;
    public final Function1 $onToggle;
    public final Function1 $onSecondary;
    public final Function1 $onItemSelect;
    public final WhiteNoiseScene $uiState;
    public final WhiteNoiseMode $scene;
    public final String $topBarStyle;
    public final boolean $cacheReady;
    public final String $onUnlockPrimary;
    public final int $bottomSafeInset;
    public final int $changed;
    public final int $changed1;
    public final int $changed$1;

    /**
     * Each parameter is stored in the field that the call later passes at the same position, so
     * this constructor and the call in invoke must change together.
     */
    public WhiteNoiseScreenComposable(WhiteNoiseScene whiteNoiseScene, WhiteNoiseMode whiteNoiseMode, String str, int i, boolean z, String str2, String str3, Function0 function0, Function1 function1, Function1 function12, Function1 function13, Function1 function14, Function0 function02, Function0 function03, Function0 function04, Function1 function15, Function1 function16, Function1 function17, Function1 function18, boolean z3, String str4, int i7, int i9, int i10) {
        this.$uiState = whiteNoiseScene;
        this.$scene = whiteNoiseMode;
        this.$topBarStyle = str;
        this.$bottomSafeInset = i;
        this.$cacheReady = z;
        this.$onUnlockPrimary = str2;
        this.$recordings = str3;
        this.$onBack = function0;
        this.$onPrimary = function1;
        this.$onSecondary = function12;
        this.$onToggle = function13;
        this.$onItemSelect = function14;
        this.$onClose = function02;
        this.$onRetry = function03;
        this.$onDismiss = function04;
        this.$activeCount = function15;
        this.$onPageChange = function16;
        this.$onItemClick = function17;
        this.$onLongPress = function18;
        this.$looping = z3;
        this.$onValueChange = str4;
        this.$changed = i7;
        this.$changed1 = i9;
        this.$changed$1 = i10;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Only the first flag word gets the low bit or-ed in, which forces this call; the other
        // two flag words go through updateChangedFlags as stored.
        WhiteNoiseScreenKt.whiteNoiseContent(this.$uiState, this.$scene, this.$topBarStyle, this.$bottomSafeInset, this.$cacheReady, this.$onUnlockPrimary, this.$recordings, this.$onBack, this.$onPrimary, this.$onSecondary, this.$onToggle, this.$onItemSelect, this.$onClose, this.$onRetry, this.$onDismiss, this.$activeCount, this.$onPageChange, this.$onItemClick, this.$onLongPress, this.$looping, this.$onValueChange, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.$changed1), RecomposeScopeImplKt.updateChangedFlags(this.$changed$1));
        return Unit.INSTANCE;
    }
}

/*
 * Packs the arguments of one of four composables into three untyped slots plus a float and a flags
 * value, so the call can be replayed later. The id chosen at construction decides both which
 * composable runs and how first, second and third are cast back. The slots hold player data for
 * the report card, a BoxScope and two callbacks for the overlay buttons, a Rect and font family
 * for the bounds label, or a mode and change callback for the category tabs.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.text.font.FontFamily;

import app.whitenoise2.WhiteNoiseMode;
import app.whitenoise2.WhiteNoisePlayerData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DeferredComposableCall implements Function2 {

    /**
     * 0 is the report card, 1 the overlay buttons, 2 the bounds label, and any other value the
     * category tabs. It is fixed by whichever constructor ran.
     */
    public final int id;

    public final Object first;

    public final Object second;

    public final Object third;

    /**
     * Passed as the only float argument in every branch, though its position in the target's
     * parameter list differs between branches.
     */
    public final float value;

    public final int changedBits;

    /**
     * Always sets id 1, filling the slots with what OverlayButtons expects.
     */
    public DeferredComposableCall(BoxScope boxScope, Function0 function0, Function0 function02, float f, int i) {
        this.id = 1;
        this.first = boxScope;
        this.second = function0;
        this.third = function02;
        this.value = f;
        this.changedBits = i;
    }

    /**
     * If a slot holds a different type than the id expects, the cast throws ClassCastException
     * when invoke runs, not at construction.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.id) {
            case 0:
                WhiteNoisePlayerData whiteNoisePlayerData = (WhiteNoisePlayerData) this.first;
                Modifier modifier = (Modifier) this.third;
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // second is passed on as a plain Object, with no cast.
                WhiteNoiseReportComposables.ReportPlayerCard(whiteNoisePlayerData, this.second, this.value, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                return kotlin.Unit.INSTANCE;
            case 1:
                BoxScope boxScope = (BoxScope) this.first;
                Function0 function0 = (Function0) this.second;
                Function0 function02 = (Function0) this.third;
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                WhiteNoiseOverlayKt.OverlayButtons(boxScope, function0, function02, this.value, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                return kotlin.Unit.INSTANCE;
            case 2:
                Rect rect = (Rect) this.first;
                FontFamily fontFamily = (FontFamily) this.second;
                Modifier modifier2 = (Modifier) this.third;
                Composer composer3 = (Composer) obj;
                ((Number) obj2).intValue();
                WhiteNoiseScreenKt.BoundsLabel(rect, this.value, fontFamily, modifier2, composer3, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                return kotlin.Unit.INSTANCE;
            default:
                WhiteNoiseMode whiteNoiseMode = (WhiteNoiseMode) this.first;
                Function1 function1 = (Function1) this.second;
                Modifier modifier3 = (Modifier) this.third;
                Composer composer4 = (Composer) obj;
                ((Number) obj2).intValue();
                WhiteNoiseScreenKt.CategoryTabs(whiteNoiseMode, this.value, function1, modifier3, composer4, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                return kotlin.Unit.INSTANCE;
        }
    }

    /**
     * The caller supplies the id, so this constructor serves ids 2 and above. For 2, first and
     * second must be a Rect and a FontFamily for BoundsLabel; otherwise they must be a
     * WhiteNoiseMode and a Function1 for CategoryTabs.
     */
    public DeferredComposableCall(Object obj, float f, Object obj2, Modifier modifier, int i, int i2) {
        this.id = i2;
        this.first = obj;
        this.value = f;
        this.second = obj2;
        this.third = modifier;
        this.changedBits = i;
    }

    public DeferredComposableCall(WhiteNoisePlayerData whiteNoisePlayerData, Object obj, float f, Modifier modifier, int i) {
        this.id = 0;
        this.first = whiteNoisePlayerData;
        this.second = obj;
        this.value = f;
        this.third = modifier;
        this.changedBits = i;
    }
}

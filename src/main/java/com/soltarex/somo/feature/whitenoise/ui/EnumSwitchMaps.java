/*
 * Builds lookup tables that turn each CatalogLoadState and DailyListenState constant's ordinal
 * into a fixed case number from 1 to 3, so switches over these enums branch on stable integers
 * rather than on ordinals that could shift.
 */
package com.soltarex.somo.feature.whitenoise.ui;

public abstract class EnumSwitchMaps {
    public static final int[] $SwitchMap$com$soltarex$somo$feature$whitenoise$ui$CatalogLoadState;
    public static final int[] $SwitchMap$com$soltarex$somo$feature$whitenoise$ui$DailyListenState;

    static {
        // Sized to the enum's constant count, so any constant not assigned below stays 0. Each
        // assignment sits in its own try, so a NoSuchFieldError for one constant leaves the others
        // filled; for example ERROR always maps to 2 whatever its ordinal.
        int[] iArr = new int[CatalogLoadState.values().length];
        try {
            iArr[CatalogLoadState.LOADING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[CatalogLoadState.ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[CatalogLoadState.CONTENT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$soltarex$somo$feature$whitenoise$ui$CatalogLoadState = iArr;
        int[] iArr2 = new int[DailyListenState.values().length];
        try {
            iArr2[DailyListenState.AVAILABLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr2[DailyListenState.KEEP_LISTENING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr2[DailyListenState.USED_TODAY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$soltarex$somo$feature$whitenoise$ui$DailyListenState = iArr2;
    }
}

/*
 * Builds, once at class load, a table indexed by ExternalTarget ordinal that gives six targets the
 * case numbers 1 to 6 for switching on the enum by number. Entries for any other constants stay 0.
 */
package com.soltarex.somo;

import com.soltarex.somo.feature.push.ExternalTarget;

public abstract class ExternalTargetSwitchMap {
    public static final int[] $SwitchMap$com$soltarex$somo$feature$push$ExternalTarget;

    static {
        int[] iArr = new int[ExternalTarget.values().length];
        // Each assignment sits in its own try, so a constant absent at run time leaves its slot at
        // 0 instead of failing class initialisation.
        try {
            iArr[ExternalTarget.HOME.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[ExternalTarget.MINDFULNESS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[ExternalTarget.CHAT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[ExternalTarget.REVIEW.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[ExternalTarget.WHITE_NOISE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[ExternalTarget.LIVE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$soltarex$somo$feature$push$ExternalTarget = iArr;
    }
}

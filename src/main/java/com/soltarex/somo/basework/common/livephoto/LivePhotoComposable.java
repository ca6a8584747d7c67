/*
 * Packs the arguments of one of two composable calls so Compose can invoke them as a Function2 of
 * a Composer and its changed flags. The first constructor sets selector 0, and invoke then calls
 * LivePhotoPlayerViewKt.updateStaticView; the second sets selector 1, and invoke calls
 * TimerPanel.showPanel and returns Unit.
 */
package com.soltarex.somo.basework.common.livephoto;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.soltarex.somo.feature.whitenoise.ui.TimerPanel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class LivePhotoComposable
implements Function2 {

    public final int selector;

    /**
     * Holds a Modifier for selector 0 but a String label for selector 1, which is why its type is
     * Object.
     */
    public final Object modifier;
    public final String path;
    public final boolean autoPlay;
    public final Function0 onClick;
    public final int changedFlags;
    public final int flags;

    /**
     * For selector 0, flags comes from i and changedFlags from changed, and they reach
     * updateStaticView in that order after the Modifier.
     */
    public LivePhotoComposable(String str, boolean z, Function0 function0, Modifier modifier,
                        int i, int changed) {
        this.selector = 0;
        this.path = str;
        this.flags = i;
        this.changedFlags = changed;
        this.autoPlay = z;
        this.onClick = function0;
        this.modifier = modifier;
    }

    public LivePhotoComposable(int i, String str, String str2, boolean z, Function0 function0, int changed) {
        this.selector = 1;
        this.flags = i;
        this.path = str;
        this.changedFlags = changed;
        this.autoPlay = z;
        this.onClick = function0;
        this.modifier = str2;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (selector) {
            case 0:
                Composer composer = (Composer) p1;
                // Unboxing p2 to int throws NullPointerException if it is null and
                // ClassCastException if it is not an Integer.
                int changed = (Integer) p2;
                return LivePhotoPlayerViewKt.updateStaticView(path, autoPlay, onClick,
                    (Modifier) modifier, flags, changedFlags, composer, changed);
            default:
                Composer composer2 = (Composer) p1;
                ((Number) p2).intValue();
                String label = (String) modifier;
                TimerPanel.showPanel(flags, path, label, autoPlay, onClick, composer2,
                    RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
        }
    }


}

/*
 * Restart lambda for WhiteNoiseToolbar: it keeps every argument of the first call so Compose can
 * run the toolbar again with the same values when its scope is invalidated.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class WhiteNoiseActionLambda2 implements Function2 {
    public final Function0 onAction;
    public final String title;
    public final Integer width;
    public final String subtitle;
    public final Integer height;
    public final String description;
    public final boolean enabled;
    public final int changedFlags;
    /**
     * Passed on unchanged, so parameters that took defaults on the first call take them again on
     * the re-run.
     */
    public final int defaultFlags;

    public WhiteNoiseActionLambda2(
            Function0 onAction,
            String title,
            Integer width,
            String subtitle,
            Integer height,
            String description,
            boolean enabled,
            int changedFlags,
            int defaultFlags
    ) {
        this.onAction = onAction;
        this.title = title;
        this.width = width;
        this.subtitle = subtitle;
        this.height = height;
        this.description = description;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // OR-ing in bit 1 forces the repeat call, and updateChangedFlags turns the stored change
        // bits into a form valid for it. The call is driven by the stored flags, not the changed
        // value passed to invoke.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        WhiteNoiseScreenKt.WhiteNoiseToolbar(this.onAction, this.title, this.width, this.subtitle, this.height, this.description, this.enabled, composer, updatedFlags, this.defaultFlags);
        return kotlin.Unit.INSTANCE;
    }
}

/*
 * Stores the eleven arguments of WhiteNoiseHomeBubbles.RotatingHomeBubble together with two
 * changed-flags words. This lets Compose compose the same bubble again, with identical inputs,
 * when its scope restarts.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.whitenoise2.WhiteNoiseHomeData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PlayerCardLambda implements Function2 {
    public final WhiteNoiseHomeData track;
    public final String title;
    public final int count;
    public final boolean selected;
    public final String subtitle;
    public final String artist;
    public final Function1 onSelect;
    public final Function0 onClick;
    public final Modifier modifier;
    public final String cover;
    public final boolean active;
    public final int changedBits;
    /**
     * Forwarded through updateChangedFlags as it is, unlike changedBits, which gets bit 0 set
     * first.
     */
    public final int changedBits2;

    public PlayerCardLambda(WhiteNoiseHomeData track, String title, int count, boolean selected, String subtitle, String artist, Function1 onSelect, Function0 onClick, Modifier modifier, String cover, boolean active, int changedBits, int changedBits2) {
        this.track = track;
        this.title = title;
        this.count = count;
        this.selected = selected;
        this.subtitle = subtitle;
        this.artist = artist;
        this.onSelect = onSelect;
        this.onClick = onClick;
        this.modifier = modifier;
        this.cover = cover;
        this.active = active;
        this.changedBits = changedBits;
        this.changedBits2 = changedBits2;
    }

    /**
     * Arguments follow constructor order. Only the first flags word is OR-ed with 1: changedBits
     * of 6 becomes 7, while a changedBits2 of 6 stays 6 before updateChangedFlags.
     */
    @Override
    public final Object invoke(Object composer, Object i) {
        Composer composer2 = (Composer) composer;
        ((Number) i).intValue();
        WhiteNoiseHomeBubbles.RotatingHomeBubble(track, title, count, selected, subtitle, artist, onSelect, onClick, modifier, cover, active, composer2, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1), RecomposeScopeImplKt.updateChangedFlags(changedBits2));
        return kotlin.Unit.INSTANCE;
    }
}

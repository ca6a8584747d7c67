/*
 * Creates and updates an Android view hosted inside Compose. With kind 0 the argument is a
 * Context: a new WhiteNoiseCarouselView is built, configured and returned. Otherwise the argument
 * is an existing view, which is reconfigured in place and Unit is returned. Both paths widen the
 * int timings to long and join the names with one fixed separator before calling updateConfig, so
 * creation and later updates apply the same settings.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import android.content.Context;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class WhiteNoiseCarouselFactory implements Function1 {
    // 0 creates the carousel view, otherwise updates an existing one.
    public final int kind;
    public final List $images;
    public final int $period;
    public final int $fadeDuration;
    public final float $spread;
    public final int $holdDelay;
    public final List $names;

    public WhiteNoiseCarouselFactory(List images, int period, int fadeDuration, float spread, int holdDelay,
            List names, int kind) {
        this.kind = kind;
        this.$images = images;
        this.$period = period;
        this.$fadeDuration = fadeDuration;
        this.$spread = spread;
        this.$holdDelay = holdDelay;
        this.$names = names;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                Context context = (Context) obj;
                WhiteNoiseCarouselView whiteNoiseCarouselView = new WhiteNoiseCarouselView(context);
                long period = this.$period;
                long fadeDuration = this.$fadeDuration;
                long holdDelay = this.$holdDelay;
                // Default mask 62 keeps the defaults for prefix, postfix, limit, truncated and
                // transform, so only the separator is custom; an empty names list gives an empty
                // string.
                String joinedNames = kotlin.collections.CollectionsKt.joinToString$default((Iterable) this.$names, "\uff0c", null, null, 0, null, null, 62, null);
                whiteNoiseCarouselView.updateConfig(this.$images, period, fadeDuration, this.$spread, holdDelay,
                        joinedNames);
                return whiteNoiseCarouselView;
            }
            default: {
                WhiteNoiseCarouselView whiteNoiseCarouselView = (WhiteNoiseCarouselView) obj;
                long period = this.$period;
                long fadeDuration = this.$fadeDuration;
                long holdDelay = this.$holdDelay;
                String joinedNames = kotlin.collections.CollectionsKt.joinToString$default((Iterable) this.$names, "\uff0c", null, null, 0, null, null, 62, null);
                whiteNoiseCarouselView.updateConfig(this.$images, period, fadeDuration, this.$spread, holdDelay,
                        joinedNames);
                return Unit.INSTANCE;
            }
        }
    }
}

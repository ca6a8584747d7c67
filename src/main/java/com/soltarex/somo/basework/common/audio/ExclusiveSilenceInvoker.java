/*
 * Defers one of two SomoAudioBus calls on a stored ExclusiveSilence until invoke runs. Selector 0
 * calls onExclusiveSilenceAck, and every other value, negatives included, calls
 * onExclusiveSilence; invoke returns whatever that call returns.
 */
package com.soltarex.somo.basework.common.audio;

import kotlin.jvm.functions.Function0;

public final class ExclusiveSilenceInvoker
implements Function0 {

    public final int selector;

    public final SomoAudioBus.ExclusiveSilence silence;

    public ExclusiveSilenceInvoker(SomoAudioBus.ExclusiveSilence silence, int selector) {
        this.selector = selector;
        this.silence = silence;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return SomoAudioBus.onExclusiveSilenceAck(silence);
            default:
                return SomoAudioBus.onExclusiveSilence(silence);
        }
    }
}

/*
 * Adapts a three-argument Kotlin function call to ignoreEvaluation by casting its untyped
 * arguments to codec info, decoder support and exception; an argument of any other type throws
 * ClassCastException.
 */
package com.soltarex.somo.basework.common.media;

import androidx.media3.exoplayer.mediacodec.MediaCodecInfo;

import kotlin.jvm.functions.Function3;

public final class SystemVideoDecoderSelectionFunction implements Function3 {
    @Override
    public final Object invoke(Object codecInfo, Object decoderSupport, Object error) {
        return SystemVideoDecoderSelectionKt.ignoreEvaluation(
                (MediaCodecInfo) codecInfo,
                (VideoDecoderSupport) decoderSupport,
                (Exception) error
        );
    }
}

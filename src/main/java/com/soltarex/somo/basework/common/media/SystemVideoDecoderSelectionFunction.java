package com.soltarex.somo.basework.common.media;

import androidx.media3.exoplayer.mediacodec.MediaCodecInfo;

import kh.l;

public final class SystemVideoDecoderSelectionFunction implements l {
    @Override
    public final Object invoke(Object codecInfo, Object decoderSupport, Object error) {
        // The arguments are cast without checks, so any other argument type throws
        // ClassCastException.
        return SystemVideoDecoderSelectionKt.ignoreEvaluation(
                (MediaCodecInfo) codecInfo,
                (VideoDecoderSupport) decoderSupport,
                (Exception) error
        );
    }
}

/*
 * Orders video decoder candidates for one format by how certain their support is. Each candidate
 * is reported to a callback and none is dropped.
 */
package com.soltarex.somo.basework.common.media

import androidx.media3.common.Format
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo

internal fun selectSystemVideoDecoders(
    format: Format,
    candidates: List<MediaCodecInfo>,
    onEvaluation: (MediaCodecInfo, VideoDecoderSupport, Exception?) -> Unit = { _, _, _ -> },
): List<MediaCodecInfo> {
    val supported = mutableListOf<MediaCodecInfo>()
    val unknown = mutableListOf<MediaCodecInfo>()
    val unsupported = mutableListOf<MediaCodecInfo>()
    candidates.forEach { candidate ->
        var failure: Exception? = null
        val support = try {
            // A candidate without video capabilities cannot be checked against the format, so it
            // is kept as UNKNOWN.
            if (candidate.capabilities?.videoCapabilities == null) {
                VideoDecoderSupport.UNKNOWN
            } else if (candidate.isFormatSupported(format)) {
                VideoDecoderSupport.SUPPORTED
            } else {
                VideoDecoderSupport.UNSUPPORTED
            }
        } catch (exception: Exception) {
            // The exception from the check goes to onEvaluation, and the candidate is still kept
            // as UNKNOWN.
            failure = exception
            VideoDecoderSupport.UNKNOWN
        }
        // The callback runs once per candidate, in input order, before grouping.
        onEvaluation(candidate, support, failure)
        when (support) {
            VideoDecoderSupport.SUPPORTED -> supported += candidate
            VideoDecoderSupport.UNKNOWN -> unknown += candidate
            VideoDecoderSupport.UNSUPPORTED -> unsupported += candidate
        }
    }
    // Order is SUPPORTED, UNKNOWN, UNSUPPORTED, each group keeping input order: [A supported, B
    // unsupported, C unknown] gives [A, C, B].
    return supported + unknown + unsupported
}

/*
 * Builds the video renderer for an ExoPlayer that uses only platform MediaCodec decoders, with
 * decoder fallback switched on. Its single MediaCodecVideoRenderer takes the decoder list media3
 * produces, reorders it through selectSystemVideoDecoders and logs every candidate's evaluation
 * plus the final order. Codec initialisation and codec errors are logged after the superclass has
 * handled them.
 */
package com.soltarex.somo.basework.common.media

import android.content.Context
import android.os.Handler
import androidx.media3.common.Format
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.Renderer
import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import androidx.media3.exoplayer.video.MediaCodecVideoRenderer
import androidx.media3.exoplayer.video.VideoRendererEventListener
import com.soltarex.somo.basework.common.utils.SomoLog

@Suppress("DEPRECATION")
internal class SystemVideoRenderersFactory(context: Context) : DefaultRenderersFactory(context) {
    init {
        // With fallback on, a decoder that fails to initialise makes the renderer try the next one
        // in the list. The reordering therefore decides which decoders are tried first.
        setEnableDecoderFallback(true)
    }

    @Suppress("DeprecatedSinceMedia3")
    override fun buildVideoRenderers(
        context: Context,
        extensionRendererMode: Int,
        mediaCodecSelector: MediaCodecSelector,
        enableDecoderFallback: Boolean,
        eventHandler: Handler,
        eventListener: VideoRendererEventListener,
        allowedVideoJoiningTimeMs: Long,
        out: ArrayList<Renderer>,
    ) {
        // Any extension renderer mode other than OFF fails here, so the factory must be used with
        // extension renderers turned off.
        if (extensionRendererMode != EXTENSION_RENDERER_MODE_OFF) {
            throw IllegalStateException("SystemVideoRenderersFactory only supports platform video codecs")
        }
        // Exactly one video renderer is added to out, built from the parent's codec adapter
        // factory and constants.
        out += object : MediaCodecVideoRenderer(
            context,
            codecAdapterFactory,
            mediaCodecSelector,
            allowedVideoJoiningTimeMs,
            enableDecoderFallback,
            eventHandler,
            eventListener,
            MAX_DROPPED_VIDEO_FRAME_COUNT_TO_NOTIFY,
        ) {
            // The returned list holds exactly the decoders media3 found for this format and secure
            // requirement, only reordered. An empty list stays empty.
            override fun getDecoderInfos(
                mediaCodecSelector: MediaCodecSelector,
                format: Format,
                requiresSecureDecoder: Boolean,
            ): List<MediaCodecInfo> {
                val selectedDecoders = selectSystemVideoDecoders(
                    format = format,
                    candidates = super.getDecoderInfos(
                        mediaCodecSelector,
                        format,
                        requiresSecureDecoder
                    ),
                    onEvaluation = { decoder, support, error ->
                        val message = buildString {
                            append("candidate=").append(decoder.name)
                            append(", support=").append(support)
                            append(", hardware=").append(decoder.hardwareAccelerated)
                            append(", software=").append(decoder.softwareOnly)
                            append(", format=").append(Format.toLogString(format))
                        }
                        if (error != null) {
                            SomoLog.e(TAG, message, error)
                        } else {
                            SomoLog.i(TAG, message)
                        }
                    },
                )
                // One summary line per query records the final decoder order used by fallback.
                SomoLog.i(
                    TAG,
                    "candidates=${selectedDecoders.map { it.name }}, " +
                        "secure=$requiresSecureDecoder, format=${Format.toLogString(format)}",
                )
                return selectedDecoders
            }

            override fun onCodecError(codecError: Exception) {
                // The superclass runs first so the renderer's own error handling is unchanged, and
                // logging is only added afterwards.
                super.onCodecError(codecError)
                SomoLog.e(TAG, "Video decoder failure", codecError)
            }

            override fun onCodecInitialized(
                name: String,
                configuration: MediaCodecAdapter.Configuration,
                initializedTimestampMs: Long,
                initializationDurationMs: Long,
            ) {
                // The superclass call is kept before logging so the renderer still does its own
                // handling of the initialised codec.
                super.onCodecInitialized(
                    name,
                    configuration,
                    initializedTimestampMs,
                    initializationDurationMs
                )
                SomoLog.i(
                    TAG,
                    "initialized=$name, durationMs=$initializationDurationMs, " +
                        "format=${Format.toLogString(configuration.format)}"
                )
            }
        }
    }

    private companion object {
        /**
         * Every log line from the renderer above shares this tag.
         */
        const val TAG = "SystemVideoDecoder"
    }
}

/*
 * Result of checking whether a decoder can handle a video format.
 */
package com.soltarex.somo.basework.common.media

internal enum class VideoDecoderSupport {
    SUPPORTED,
    UNSUPPORTED,
    UNKNOWN,
}

package com.soltarex.somo.basework.common.livephoto.save

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import android.util.Log
import java.io.File
import java.nio.ByteBuffer

/**
 * Writes a live photo's video into [process]'s output as an H.264 MP4 ready for the album.
 *
 * The tracks are copied sample by sample into a fresh MP4 when the video is already AVC. A
 * watermark or a re-encode needs a transcoder, which this build does not carry; then, as for any
 * failure, false is returned and the callers keep the original video.
 */
object LivePhotoVideoWatermarkProcessor {
    private const val TAG = "LivePhotoVideoWm"

    fun process(input: File, output: File, addWatermark: Boolean = true): Boolean {
        if (addWatermark) {
            Log.w(TAG, "no transcoder for the watermark, original video kept")
            return false
        }
        val extractor = MediaExtractor()
        var muxer: MediaMuxer? = null
        return try {
            extractor.setDataSource(input.absolutePath)
            val trackMap = HashMap<Int, Int>()
            var hasAvc = false
            var maxSize = 256 * 1024
            val pending = ArrayList<Pair<Int, MediaFormat>>()
            for (i in 0 until extractor.trackCount) {
                val format = extractor.getTrackFormat(i)
                val mime = format.getString(MediaFormat.KEY_MIME) ?: continue
                if (mime == MediaFormat.MIMETYPE_VIDEO_AVC) hasAvc = true
                if (!mime.startsWith("video/") && !mime.startsWith("audio/")) continue
                if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                    maxSize = maxOf(maxSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE))
                }
                pending += i to format
            }
            // Only AVC video can be copied without a re-encode.
            if (!hasAvc) return false
            val m = MediaMuxer(output.absolutePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
            muxer = m
            for ((index, format) in pending) {
                trackMap[index] = m.addTrack(format)
                extractor.selectTrack(index)
            }
            m.start()
            val buffer = ByteBuffer.allocate(maxSize)
            val info = MediaCodec.BufferInfo()
            while (true) {
                val size = extractor.readSampleData(buffer, 0)
                if (size < 0) break
                val target = trackMap[extractor.sampleTrackIndex]
                if (target != null) {
                    info.set(0, size, extractor.sampleTime, extractor.sampleFlags)
                    m.writeSampleData(target, buffer, info)
                }
                extractor.advance()
            }
            m.stop()
            output.length() > 0
        } catch (t: Throwable) {
            Log.e(TAG, "video copy failed", t)
            false
        } finally {
            runCatching { muxer?.release() }
            extractor.release()
        }
    }
}

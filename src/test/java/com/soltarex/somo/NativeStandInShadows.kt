package com.soltarex.somo

import android.media.MediaExtractor
import android.media.MediaFormat
import com.lorvodex.library.videoedit.asr.AudioLevelStandIn
import com.lorvodex.library.videoedit.asr.REWavDataSource
import com.lorvodex.library.videoedit.asr.RealtimeASRClient
import com.lorvodex.library.videoedit.audiorecord.REAudioRecorder2
import com.lorvodex.library.videoedit.callback.IXavAudioRecorderListener
import com.lorvodex.library.videoedit.define.REAudioRecorderParameter
import com.lorvodex.longlink.LongLink
import com.lorvodex.longlink.LongLinkStandInTransport
import com.lorvodex.longlink.callback.Callback
import com.lorvodex.longlink.callback.MessageReceiver
import com.lorvodex.longlink.callback.RoomStatusListener
import com.lorvodex.longlink.client.ClientInfoProvider
import com.lorvodex.longlink.message.BaseSendMessage
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.io.RandomAccessFile
import kotlin.math.PI
import kotlin.math.sin

/*
 * The host's part of every Robolectric run (registered in src/test/resources/robolectric.properties,
 * with the packages whose natives they bind instrumented, so their System.loadLibrary calls and
 * unbound natives are no-ops): the native methods of the long link, the ASR volume meter and the
 * audio recorder, bound to the stand-ins in stubs/ and to the ASR SDK's own WAV file source; and the
 * platform's native media extractor, which Robolectric lacks, reading an MP4 file's own boxes.
 */

/** Binds LongLink's external start/send to the Java transport stand-in. */
@Implements(value = LongLink::class, isInAndroidSdk = false)
class ShadowLongLink {
    @Implementation
    fun start(clientId: String, receiver: MessageReceiver?, room: RoomStatusListener?, provider: ClientInfoProvider?, callback: Callback?) =
        LongLinkStandInTransport.start(clientId, receiver)

    @Implementation
    fun send(message: BaseSendMessage, callback: Callback?) = LongLinkStandInTransport.send(message, callback)
}

/** Binds the ASR engine's external volume meter to its stand-in. */
@Implements(value = RealtimeASRClient::class, isInAndroidSdk = false)
class ShadowRealtimeASRClient {
    @Implementation
    fun nativeCalculateAverageDBFromAudioData(data: ByteArray): Float = AudioLevelStandIn.averageDb(data)
}

/**
 * The microphone: the native recorder hands on, every 100 ms, 16 kHz mono 16-bit PCM that the SDK's
 * WAV source (REWavDataSource) reads from [MICROPHONE], then quiet until it is stopped.
 */
@Implements(value = REAudioRecorder2::class, isInAndroidSdk = false)
class ShadowREAudioRecorder2 {
    private var listener: IXavAudioRecorderListener? = null
    @Volatile private var running = false

    @Implementation
    fun nativeCreateAudioRecorder2(): Long = 1L

    @Implementation
    fun nativePrepare(handle: Long, params: REAudioRecorderParameter, listener: IXavAudioRecorderListener): Int {
        this.listener = listener
        return 0
    }

    @Implementation
    fun nativeStart(handle: Long): Int {
        val listener = listener ?: return -1
        val source = REWavDataSource(MICROPHONE.path)
        if (source.start() != 0) return -1
        running = true
        listener.notifyAudioRecordStarted()
        Thread {
            val chunk = ByteArray(3200)
            while (running) {
                if (source.read(chunk, chunk.size) != chunk.size) {
                    chunk.fill(0)
                    Thread.sleep(100)
                }
                listener.notifyAudioRecordDataArrived(chunk.copyOf(), chunk.size, 1, 1, 16000)
            }
            source.stop()
            listener.notifyAudioRecordStopped()
        }.start()
        return 0
    }

    @Implementation
    fun nativeStop(handle: Long) {
        running = false
    }

    companion object {
        /** What the microphone hears: 0.6 s of a 440 Hz tone, 0.4 s quiet, 1.0 s of tone, 0.3 s quiet. */
        val MICROPHONE: File by lazy {
            val parts = listOf(0.6 to true, 0.4 to false, 1.0 to true, 0.3 to false)
            val samples = parts.flatMap { (sec, tone) ->
                List((sec * 16000).toInt()) { i -> if (tone) (0.3 * 32767 * sin(2 * PI * 440 * i / 16000)).toInt() else 0 }
            }
            val file = File.createTempFile("microphone", ".wav").apply { deleteOnExit() }
            RandomAccessFile(file, "rw").use { f ->
                f.write(ByteArray(44))
                val pcm = ByteArray(samples.size * 2)
                samples.forEachIndexed { i, s -> pcm[2 * i] = s.toByte(); pcm[2 * i + 1] = (s shr 8).toByte() }
                f.write(pcm)
            }
            file
        }
    }
}

/**
 * The platform's native MP4 extractor (Robolectric's knows no file): a file opened by path shows its
 * first video track, with the mime of its sample entry, its width and height, and its first sample,
 * read from the file's own boxes (moov/trak/mdia: hdlr, stsd, stsz, stco/co64).
 */
@Implements(MediaExtractor::class)
class ShadowMp4Extractor : ShadowMediaExtractor() {
    private var firstSampleSize = -1L

    @Implementation
    override fun setDataSource(path: String) {
        val bytes = runCatching { File(path).readBytes() }.getOrNull()
        bytes?.let { runCatching { videoTrack(it) }.getOrNull() }?.let { (format, sample) ->
            firstSampleSize = sample.size.toLong()
            addTrack(DataSource.toDataSource(path), format, sample)
        }
        super.setDataSource(path)
    }

    @Implementation
    protected fun getSampleSize(): Long = firstSampleSize

    private class Box(val type: String, val start: Int, val end: Int)

    private fun boxes(b: ByteArray, start: Int, end: Int): List<Box> {
        val out = ArrayList<Box>()
        var at = start
        while (at + 8 <= end) {
            val size = int(b, at).toLong() and 0xffffffffL
            val header = if (size == 1L) 16 else 8
            val length = when (size) { 0L -> (end - at).toLong(); 1L -> (int(b, at + 8).toLong() shl 32) or (int(b, at + 12).toLong() and 0xffffffffL); else -> size }
            if (length < header || at + length > end) break
            out += Box(String(b, at + 4, 4, Charsets.ISO_8859_1), at + header, (at + length).toInt())
            at += length.toInt()
        }
        return out
    }

    private fun List<Box>.box(type: String) = firstOrNull { it.type == type }

    private fun int(b: ByteArray, at: Int) =
        (b[at].toInt() and 0xff shl 24) or (b[at + 1].toInt() and 0xff shl 16) or (b[at + 2].toInt() and 0xff shl 8) or (b[at + 3].toInt() and 0xff)

    private fun videoTrack(b: ByteArray): Pair<MediaFormat, ByteArray>? {
        val moov = boxes(b, 0, b.size).box("moov") ?: return null
        for (trak in boxes(b, moov.start, moov.end).filter { it.type == "trak" }) {
            val mdia = boxes(b, trak.start, trak.end).box("mdia")?.let { boxes(b, it.start, it.end) } ?: continue
            // hdlr: version and flags, pre_defined, then the handler type.
            if (mdia.box("hdlr")?.let { String(b, it.start + 8, 4, Charsets.ISO_8859_1) } != "vide") continue
            val stbl = mdia.box("minf")?.let { boxes(b, it.start, it.end) }?.box("stbl")?.let { boxes(b, it.start, it.end) } ?: continue
            // stsd: version and flags, entry count, then the sample entries.
            val entry = stbl.box("stsd")?.let { boxes(b, it.start + 8, it.end) }?.firstOrNull() ?: continue
            val mime = when (entry.type) {
                "avc1", "avc3" -> MediaFormat.MIMETYPE_VIDEO_AVC
                "hvc1", "hev1" -> MediaFormat.MIMETYPE_VIDEO_HEVC
                "mp4v" -> MediaFormat.MIMETYPE_VIDEO_MPEG4
                "s263" -> MediaFormat.MIMETYPE_VIDEO_H263
                "vp09" -> MediaFormat.MIMETYPE_VIDEO_VP9
                "av01" -> MediaFormat.MIMETYPE_VIDEO_AV1
                else -> continue
            }
            // A visual sample entry: 24 bytes of reserved and pre-defined fields, then width and height.
            val width = int(b, entry.start + 24) ushr 16
            val height = int(b, entry.start + 24) and 0xffff
            // stsz: version and flags, a fixed sample size (0: sizes follow the count), the count.
            val stsz = stbl.box("stsz") ?: continue
            if (int(b, stsz.start + 8) <= 0) continue
            val size = int(b, stsz.start + 4).takeIf { it != 0 } ?: int(b, stsz.start + 12)
            // The first chunk's offset (stco: 32-bit, co64: 64-bit) holds the first sample.
            val offset = stbl.box("stco")?.takeIf { int(b, it.start + 4) > 0 }?.let { int(b, it.start + 8).toLong() and 0xffffffffL }
                ?: stbl.box("co64")?.takeIf { int(b, it.start + 4) > 0 }?.let { (int(b, it.start + 8).toLong() shl 32) or (int(b, it.start + 12).toLong() and 0xffffffffL) }
                ?: continue
            if (size <= 0 || offset + size > b.size) continue
            return MediaFormat.createVideoFormat(mime, width, height) to b.copyOfRange(offset.toInt(), offset.toInt() + size)
        }
        return null
    }
}

package com.soltarex.somo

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
import java.io.File
import java.io.RandomAccessFile
import kotlin.math.PI
import kotlin.math.sin

/*
 * The host's part of every Robolectric run (registered in src/test/resources/robolectric.properties,
 * with the packages whose natives they bind instrumented, so their System.loadLibrary calls and
 * unbound natives are no-ops): the native methods of the long link, the ASR volume meter and the
 * audio recorder, bound to the stand-ins in stubs/ and to the ASR SDK's own WAV file source.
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

/*
 * Replays a WAV file as if it were live input. start() opens the file and skips a 44-byte header,
 * read() fills the buffer from the stream and then sleeps for the audio's duration, and stop()
 * closes the stream. read() returns -1 before start or after stop.
 */
package com.lorvodex.library.videoedit.asr

import com.lorvodex.xhs.log.XHSLog as Logger2
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException

class REWavDataSource(private val wavPath: String) : IPCMDataSource {
    private var fileLength: Long = 0
    private var isRunning = false
    private var wavin: FileInputStream? = null

    private val TAG = "REWavDataSource"

    /**
     * 模拟读取实时数据，读取后按数据时长休眠
     */
    override fun read(data: ByteArray, length: Int): Int {
        val stream = wavin ?: return -1
        var readLength = 0
        while (readLength < length) {
            val readRet: Int = stream.read(data, readLength, length - readLength)
            if (readRet <= 0) {
                break
            }
            readLength += readRet
        }
        // End of file returns -1, while a partial read returns its byte count.
        if (readLength == 0) {
            return -1
        }
        // The sleep assumes 2 bytes per sample at 16000 samples/s: 3200 bytes is 1600 samples, so
        // it sleeps 100 ms.
        Thread.sleep((readLength / 2 * 1000 / 16000).toLong())
        return readLength
    }

    override fun availableLength(): Int {
        // A fixed value, not the number of bytes left in the file.
        return 10240
    }

    /**
     * 读取数据前需先调用，打开wav文件并跳过头部的44字节
     * isRunning目前在内部也没有相关的读取控制
     */
    override fun start(): Int {
        try {
            wavin = FileInputStream(wavPath)
            wavin?.skip(44)
            Logger2.i(TAG, "start ok: $wavPath")
            isRunning = true
            return 0
        } catch (e: FileNotFoundException) {
            wavin = null
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        Logger2.i(TAG, "start failed, cannot open wav file: $wavPath")
        return -1
    }

    override fun stop() {
        isRunning = false
        val stream = wavin ?: return
        try {
            stream.close()
        } catch (e: IOException) {
            // A close failure is rethrown unchecked, and wavin stays set.
            throw RuntimeException(e)
        }
        wavin = null
    }

    override fun release() {
    }

    override fun setBizId(bizId: String) {
    }

    override fun isRunning(): Boolean {
        return isRunning
    }
}

package app.util2

import android.os.Build
import android.os.FileUtils
import android.os.SystemClock
import filelog.FileLog
import java.io.Closeable
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.lang.reflect.Method

/** Stream closing and copying, and reflective reads of android.os.SystemProperties. */
object StreamHelpers {
    /**
     * Reflective handle for SystemProperties.get, filled by getSystemProperty on its first
     * successful lookup and reused afterwards. It stays null if the lookup fails, so the next
     * call retries it.
     */
    @JvmStatic
    var systemPropertiesGet: Method? = null

    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        // Any exception from close is swallowed, and a null closeable does nothing.
        runCatching { closeable?.close() }
    }

    /**
     * Copies the rest of the input to the output, returns the byte count and logs the elapsed
     * time. Neither stream is closed here. Below API 29 a loop with an 8 KB buffer does the
     * copy, and from API 29 on the platform FileUtils.copy does it.
     */
    @JvmStatic
    fun copyStream(fileInputStream: FileInputStream, fileOutputStream: FileOutputStream): Long {
        val openChannelElapsedRealtime = SystemClock.elapsedRealtime()
        return try {
            val copy: Long =
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    var total: Long = 0
                    val buffer = ByteArray(8192)
                    while (true) {
                        val read: Int = fileInputStream.read(buffer)
                        if (-1 == read) break
                        fileOutputStream.write(buffer, 0, read)
                        total += read.toLong()
                    }
                    total
                } else {
                    FileUtils.copy(
                        fileInputStream,
                        fileOutputStream
                    )
                }
            FileLog.debug(
                "FileUtil",
                "copyFile cost:" +
                    (SystemClock.elapsedRealtime() - openChannelElapsedRealtime) +
                    "ms, size:" +
                    copy
            )
            copy
        } catch (e: IOException) {
            // An IOException is logged and reported as 0 bytes, even if some bytes were
            // already written. Any other Throwable is logged and rethrown.
            FileLog.error("FileUtil", "copyFile failed, e:$e")
            FileLog.debug(
                "FileUtil",
                "copyFile cost:" +
                    (SystemClock.elapsedRealtime() - openChannelElapsedRealtime) +
                    "ms, size:0"
            )
            0L
        } catch (th2: Throwable) {
            FileLog.debug(
                "FileUtil",
                "copyFile cost:" +
                    (SystemClock.elapsedRealtime() - openChannelElapsedRealtime) +
                    "ms, size:0"
            )
            throw th2
        }
    }

    @JvmStatic
    fun getSystemProperty(key: kotlin.String, defaultValue: kotlin.String): kotlin.String? {
        return try {
            // The reflective lookup runs once and is cached in systemPropertiesGet. Any
            // failure, including a class that cannot be found, returns defaultValue.
            if (systemPropertiesGet == null) {
                val clazz = Class.forName("android.os.SystemProperties")
                systemPropertiesGet = clazz.getMethod(
                    "get",
                    String::class.java,
                    String::class.java
                )
            }
            systemPropertiesGet!!.invoke(null, key, defaultValue) as kotlin.String?
        } catch (e: Exception) {
            defaultValue
        }
    }
}

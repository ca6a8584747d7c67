/*
 * Writes and reads AIGC metadata on image files. The data is stored as JSON in the EXIF
 * UserComment tag and, when an experiment flag or debug mode allows, also in an XMP property
 * written through native calls. The path-based entry points first read the flag and a timeout from
 * the experiment service, then choose EXIF only or XMP together with EXIF. Native XMP calls run on
 * a shared cached pool of daemon threads and are waited on for that timeout, so a slow call ends
 * in -1 or null instead of blocking the caller. The native libraries are loaded when the object is
 * first initialized, before any external function can be reached.
 */
package com.lorvodex.library.videoedit.utils

import androidx.exifinterface.media.ExifInterface
import com.google.gson.reflect.TypeToken
import com.lorvodex.abtest.Exp as exp
import com.lorvodex.redlinker.RedLinkerHelper
import com.lorvodex.xhs.log.XHSLog
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

object XavImageAIGCMetadataUtils {


    val AIGC_NS_URI = ""
    /**
     * When true, both path-based methods take the XMP route whatever the experiment flag says.
     */
    private var isDebug = false

    fun setIsDebug(isDebug: Boolean) {
        this.isDebug = isDebug
    }

    /**
     * On the XMP route the returned code is the XMP result, and the EXIF write's own result is
     * discarded. Any exception, including one from constructing ExifInterface, yields -1.
     */
    fun writeAIGCMetadataToExif(imagePath: String, metaData: XavAIGCMetadata): Int {
        try {
            val enableXmpType = object : TypeToken<String>() {}.type
            val enableXmp = exp.getValueJustOnce("", enableXmpType, "0")
            val timeoutType = object : TypeToken<String>() {}.type
            val timeoutStr = exp.getValueJustOnce("lattice_andr_write_image_aigc_limit", timeoutType, "2000")
            // Surrounding quotes are stripped before parsing, so a stored value of "1500" with
            // quotes becomes 1500 ms. Anything that doesn't parse as a Long falls back to 2000 ms.
            val timeoutMs = timeoutStr.trim('"').toLongOrNull() ?: 2000L
            XHSLog.e(TAG, "writeAIGCMetadataToExif enableXmp: $enableXmp, imagePath: $imagePath, metaData: $metaData, isDebug: $isDebug, timeoutMs: $timeoutMs")
            // Only the exact strings "true" or "1" enable XMP. With the default "0" and debug off,
            // only EXIF is written.
            if (enableXmp != "true" && enableXmp != "1" && !isDebug) {
                return writeAIGCMetadataToExif(ExifInterface(imagePath), metaData)
            }
            val result: Int = writeAIGCMetadataToXmp(imagePath, metaData, timeoutMs)
            // The EXIF copy is written as well, so the EXIF fallback on the read side can still
            // find the data when the XMP property is absent.
            writeAIGCMetadataToExif(ExifInterface(imagePath), metaData)
            return result
        } catch (e: Exception) {
            XHSLog.e(TAG, "Failed to write AIGC metadata to EXIF, imagePath: $imagePath", e)
            return -1
        }
    }

    private fun writeAIGCMetadataToXmp(imagePath: String, metaData: XavAIGCMetadata, timeoutMs: Long): Int {
        try {
            // A timeout only ends the wait. The submitted task is not cancelled, so the native
            // write may still complete later on its daemon thread.
            val future = executorService.submit(Callable {
                nativeWriteXmpProperty(imagePath, AIGC_NS_URI, AIGC_XMP_KEY, metaData.toJsonWithAIGCKey())
            })
            return future.get(timeoutMs, TimeUnit.MILLISECONDS) as Int
        } catch (e: TimeoutException) {
            XHSLog.e(TAG, "Write AIGC metadata timeout after ${timeoutMs}ms, imagePath: $imagePath", e)
            return -1
        } catch (e: Exception) {
            XHSLog.e(TAG, "Failed to write AIGC metadata to XMP, imagePath: $imagePath", e)
            return -1
        }
    }

    /**
     * saveAttributes rewrites the image file in place. The method returns 0 on success and -1 if
     * setting or saving throws.
     */
    fun writeAIGCMetadataToExif(exifInterface: ExifInterface, metaData: XavAIGCMetadata): Int {
        try {
            val userComment = metaData.toJsonWithAIGCKey()
            exifInterface.setAttribute(TAG_USER_COMMENT, ASCII_PREFIX + userComment)
            exifInterface.saveAttributes()
            return 0
        } catch (e: Exception) {
            XHSLog.e(TAG, "Failed to write AIGC metadata to EXIF", e)
            return -1
        }
    }

    fun readAIGCMetadataInExif(imagePath: String): XavAIGCMetadata? {
        try {
            val enableXmpType = object : TypeToken<String>() {}.type
            val enableXmp = exp.getValueJustOnce("", enableXmpType, "0")
            val timeoutType = object : TypeToken<String>() {}.type
            val timeoutStr = exp.getValueJustOnce("lattice_andr_write_image_aigc_limit", timeoutType, "2000")
            // Here an unparseable timeout falls back to 1000 ms rather than the 2000 ms default
            // used when writing.
            val timeoutMs = timeoutStr.trim('"').toLongOrNull() ?: 1000L
            XHSLog.d(TAG, "readAIGCMetadataInExif enableXmp: $enableXmp, imagePath: $imagePath, isDebug: $isDebug, timeoutMs: $timeoutMs")
            if (enableXmp != "true" && enableXmp != "1" && !isDebug) {
                return readAIGCMetadataInExif(ExifInterface(imagePath))
            }
            try {
                // The XMP read and its EXIF fallback run in one task, so the timeout bounds both
                // steps together.
                val future = executorService.submit(Callable {
                    val xmpProperty = nativeReadXmpProperty(imagePath, AIGC_NS_URI, AIGC_XMP_KEY)
                    if (xmpProperty != null) {
                        XHSLog.d(TAG, "readAIGCMetadataInExif xmpProperty: $xmpProperty")
                        XavAIGCMetadata.fromJsonWithAIGCKey(xmpProperty)
                    } else {
                        // Reached only when the native read returns null for the property.
                        readAIGCMetadataInExif(ExifInterface(imagePath))
                    }
                })
                // On timeout or task failure the method returns null without trying EXIF again on
                // the calling thread.
                return future.get(timeoutMs, TimeUnit.MILLISECONDS) as XavAIGCMetadata?
            } catch (e: TimeoutException) {
                XHSLog.e(TAG, "Read AIGC metadata timeout after ${timeoutMs}ms, imagePath: $imagePath", e)
                return null
            } catch (e: Exception) {
                XHSLog.e(TAG, "Failed to read AIGC metadata via XMP", e)
                return null
            }
        } catch (e: Exception) {
            XHSLog.e(TAG, "Failed to read AIGC metadata from EXIF, imagePath: $imagePath", e)
            return null
        }
    }

    /**
     * Neither the flag nor the timeout applies here. It returns null for a missing or empty
     * comment, or when fromJsonWithAIGCKey fails to parse it.
     */
    fun readAIGCMetadataInExif(exifInterface: ExifInterface): XavAIGCMetadata? {
        val userComment = exifInterface.getAttribute(TAG_USER_COMMENT)
        if (userComment != null && userComment.isNotEmpty()) {
            val metaData = XavAIGCMetadata.fromJsonWithAIGCKey(userComment)
            return metaData
        }
        return null
    }

    /**
     * 写入 XMP 属性
     * @param imagePath 图片路径
     * @param propertyName 属性名称
     * @param propertyValue 属性值
     * @return 原生层返回的结果码
     */
    @JvmStatic
    private external fun nativeWriteXmpProperty(imagePath: String, namespaceUri: String, propertyName: String, propertyValue: String): Int

    /**
     * 读取 XMP 属性
     * @param imagePath 图片路径
     * @param propertyName 属性名称
     * @return 属性值，可能为 null
     */
    @JvmStatic
    private external fun nativeReadXmpProperty(imagePath: String, namespaceUri: String, propertyName: String): String?

    // 单例线程池：只创建一次，复用
    private val executorService: ExecutorService = Executors.newCachedThreadPool { runnable ->
        createDaemonThread(runnable)
    }

    /**
     * Pool threads are daemons so that native calls still running after a timeout don't keep the
     * process alive. Every thread gets the same name.
     */
    @JvmStatic
    fun createDaemonThread(runnable: Runnable): Thread {
        val thread = Thread(runnable, "")
        thread.isDaemon = true
        return thread
    }

    /**
     * Runs on the object's first access, in declaration order after executorService is created.
     * The external functions can't be called until these libraries are loaded.
     */
    init {
        RedLinkerHelper.loadLibrary("c++_shared")
        RedLinkerHelper.loadLibrary("InsightWrapper")
        RedLinkerHelper.loadLibrary("zeusEngine")
        RedLinkerHelper.loadLibrary("ares")
    }
    private const val ASCII_PREFIX = ""
    private const val TAG = "XavImageAIGCMetadataUtils"
    private const val TAG_USER_COMMENT = "UserComment"
    private const val AIGC_XMP_KEY = ""
}

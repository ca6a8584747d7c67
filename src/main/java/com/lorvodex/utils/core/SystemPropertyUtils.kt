/*
 * Reads an Android system property by key and falls back to a default value. On API level 26 (O)
 * and later it calls android.os.SystemProperties.get through reflection. Below that it parses
 * build.prop from the system root directory on every call. Both paths log failures and return the
 * given default, so no exception reaches the caller.
 */
package com.lorvodex.utils.core

import android.annotation.SuppressLint
import android.os.Build
import android.os.Environment
import com.lorvodex.utils.annotation.TryCatchReviewed
import com.lorvodex.xhs.log.XHSLog
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.util.Properties

object SystemPropertyUtils {
    private const val TAG = "SystemPropertyUtils"
    /**
     * 加载build.prop文件
     *
     * @return 属性Properties
     */
    private fun getSProperty(): Properties {
        var properties = Properties()
        var fin : FileInputStream? = null
        try {
            fin = FileInputStream(File(Environment.getRootDirectory(), "build.prop"))
            // Any load failure is logged and the Properties object, possibly empty or partly
            // filled, is still returned, so later lookups yield the default.
            properties.load(fin)
        } catch (e: Exception) {
            XHSLog.e(TAG, "Failed to load build.prop", e)
        } finally {
            try {
                // Closing in finally releases the stream whether or not loading succeeded.
                fin?.close()
            } catch (e: IOException) {
                XHSLog.e(TAG, "Failed to close build.prop stream", e)
            }
        }
        return properties
    }

    /**
     * 获取System信息
     *
     * @param key          键
     * @param defaultValue 默认值
     * @return 结果字符串
     */
    @SuppressLint("PrivateApi")
    @TryCatchReviewed
    private fun getSystemPropertyAboveAndroidO(key: String, defaultValue: String? = null): String? {
        try {
            val spClazz = Class.forName("android.os.SystemProperties")
            val method = spClazz.getMethod("get", String::class.java, String::class.java)
            // get is a static method, so invoke ignores the class object passed as the receiver.
            val value = method.invoke(spClazz, key, defaultValue)
            // If the call returns null, this cast throws, and the generic catch below hands back
            // defaultValue.
            return value as String
        } catch (e: ClassNotFoundException) {
            XHSLog.d(TAG, "SystemProperties class not found", e)
        } catch (e: NoSuchMethodException) {
            XHSLog.d(TAG, "SystemProperties get method not found", e)
        } catch (e: IllegalAccessException) {
            XHSLog.d(TAG, "Illegal access to SystemProperties", e)
        } catch (e: IllegalArgumentException) {
            XHSLog.d(TAG, "Illegal argument for SystemProperties", e)
        } catch (e: InvocationTargetException) {
            XHSLog.d(TAG, "Invocation target exception for SystemProperties", e)
        } catch (e: Exception) {
            XHSLog.d(TAG, "Unexpected error getting system property", e)
        }
        return defaultValue
    }

    /**
     * 获取System信息 8.0以下
     *
     * @param key          键
     * @param defaultValue 默认值
     * @return 结果字符串
     */
    private fun getSystemPropertyUnderAndroidO(key: String, defaultValue: String? = null): String? {
        val properties = getSProperty()
        return properties.getProperty(key, defaultValue)
    }

    /**
     * 跟进Android版本号来判断最终调用的方法
     *
     * @param key          key
     * @param defaultValue defaultValue
     * @return value
     */
    fun getSystemProperty(key: String, defaultValue: String? = null): String? {
        // Build.VERSION_CODES.O is API level 26; devices at or above it use reflection, and older
        // ones read build.prop.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemPropertyAboveAndroidO(key, defaultValue)
        } else {
            getSystemPropertyUnderAndroidO(key, defaultValue)
        }
    }
}

/*
 * Reads an Android system property by key, choosing the source by OS level. From API 26 upward it
 * calls the hidden SystemProperties.get through reflection. Below that it loads the system
 * partition's build.prop into a fresh Properties object on every lookup. Failures on either path
 * are swallowed, so callers only ever get the property value or the default they passed.
 */
package com.lorvodex.rocketboost.utils

import android.annotation.SuppressLint
import android.os.Build
import android.os.Environment
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.Properties

/**
 * 系统属性读取工具类
 */
object SystemPropertyUtils {

    /**
     * 每次访问时重新读取 build.prop
     */
    private val sProperty: Properties
        get() = Properties().apply {
            // Declared outside try so finally can close the stream even when load fails. If the
            // file cannot be opened, the returned Properties is simply empty.
            var inStream: FileInputStream? = null
            try {
                val propFile = File(Environment.getRootDirectory(), "build.prop")
                inStream = FileInputStream(propFile)
                load(inStream)
            } catch (e: Exception) {
                // 忽略异常
            } finally {
                try {
                    inStream?.close()
                } catch (e: IOException) {
                    // 忽略关闭异常
                }
            }
        }

    /**
     * 获取系统属性，支持在 Android 各版本上获取属性值
     *
     * @param propKey 属性键名
     * @param defaultValue 默认值
     * @return 属性值或默认值
     */
    fun getSystemProperty(propKey: String, defaultValue: String? = null): String? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemPropertyAboveAndroidO(propKey, defaultValue)
        } else {
            getSystemPropertyUnderAndroidO(propKey, defaultValue)
        }
    }

    /**
     * Android O 及更高版本使用反射获取系统属性
     *
     * @param propKey 属性键名
     * @param defaultValue 默认值
     * @return 属性值或默认值
     */
    @SuppressLint("PrivateApi")
    private fun getSystemPropertyAboveAndroidO(propKey: String, defaultValue: String? = null): String? {
        var result: String? = defaultValue
        try {
            val clazz = Class.forName("android.os.SystemProperties")
            val getMethod = clazz.getMethod("get", String::class.java, String::class.java)
            // The static method is invoked with the class as receiver. If the call returns null,
            // the cast throws, the catch swallows it and result keeps defaultValue.
            result = getMethod.invoke(clazz, propKey, defaultValue) as String
        } catch (e: Exception) {
            // 忽略异常
        }
        return result
    }

    /**
     * Android O 以下版本从属性文件中读取
     *
     * @param propKey 属性键名
     * @param defaultValue 默认值
     * @return 属性值或默认值
     */
    private fun getSystemPropertyUnderAndroidO(propKey: String, defaultValue: String? = null): String? {
        // A key missing from build.prop, or a file that failed to load, yields defaultValue.
        return sProperty.getProperty(propKey, defaultValue)
    }
}

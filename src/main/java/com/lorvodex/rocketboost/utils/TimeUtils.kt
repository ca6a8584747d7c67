/*
 * Measures elapsed wall-clock time per tag. start records System.currentTimeMillis in a shared
 * map, and end removes that entry, then logs and returns the difference; both run under the map's
 * lock. runFunDurationTime wraps a call in that pair under a randomized tag, so overlapping runs
 * with the same name keep separate start times.
 */
package com.lorvodex.rocketboost.utils

import com.lorvodex.xhs.log.XHSLog
import java.util.HashMap
import java.util.Random

object TimeUtils {
    private const val TAG = "TimeUtils"

    private const val DEFAULT_DURATION = 0L

    private val mRandom = Random()

    /**
     * 生成带 4 位随机后缀的 tag
     */
    private fun generateRandomTag(baseTag: String): String {
        return try {
            val randomValue = mRandom.nextInt(10000)
            // For example, 7 becomes "0007", so a tag reads like "load_0007".
            val paddedValue = randomValue.toString().padStart(4, '0')
            baseTag + "_" + paddedValue
        } catch (e: Throwable) {
            XHSLog.e(TAG, "Error generating random suffix: ${e.message}")
            baseTag + "_" // 生成失败时后缀为空
        }
    }

    // 存储各 tag 的开始时间
    private val mDurationMap = HashMap<String, Long>()

    /**
     * 开始计时
     */
    fun start(tag: String) {
        synchronized(mDurationMap) {
            val startTime = try {
                System.currentTimeMillis()
            } catch (e: Exception) {
                XHSLog.e(TAG, "Error getting current time: ${e.message}")
                0L
            }
            mDurationMap[tag] = startTime
        }
    }

    /**
     * 结束计时并打印持续时间
     * @return 返回持续的时间(毫秒)
     */
    fun end(tag: String): Long {
        synchronized(mDurationMap) {
            // 取出之前存储的开始时间
            val startTime = mDurationMap.remove(tag) ?: DEFAULT_DURATION
            // 计算持续时间
            val duration = if (startTime != DEFAULT_DURATION) {
                try {
                    System.currentTimeMillis() - startTime
                } catch (e: Exception) {
                    XHSLog.e(TAG, "Error calculating duration: ${e.message}")
                    0L
                }
            } else {
                0L
            }
            XHSLog.i(TAG, "duration: $tag, $duration")
            return duration
        }
    }

    /**
     * 通过计时并打印
     * @return 返回运行时间(毫秒)
     */
    fun runFunDurationTime(tag: String, func: () -> Unit): Long {
        // 使用带随机后缀的 tag 计时
        val randomTag = generateRandomTag(tag)
        start(randomTag)
        func.invoke()
        return end(randomTag)
    }
}

/*
 * Wraps a set of performance-boost calls (CPU core binding, raising the SoC to a high-power state,
 * raising thread priority, and their matching end calls) behind Boolean-returning methods. Each
 * method turns the scene ID into a string, hands it to a burst function along with a
 * Ref.BooleanRef holder, and returns whatever the holder contains afterwards. Any Throwable is
 * logged under the "Burst" tag rather than propagated. The two getters make no burst call and
 * return fixed values.
 */
package com.lorvodex.library.videoedit.internal

import androidx.annotation.Keep
import burst.BindCpuCore
import burst.BindCpuCoreEnd
import burst.BurstAllSoc
import burst.BurstAllSocEnd
import burst.BurstThreadPriority
import burst.BurstThreadPriorityEnd
import com.lorvodex.rocketboost.Burst
import kotlin.jvm.internal.Ref
import logging.Logger2

@Keep
open class REBoost {

    /**
     * 绑定到CPU核
     * sceneId 场景ID
     * isolationCPUCore 需要绑定的CPU核序号
     * @return 操作结果
     */
    open fun bindCpuCore(sceneId: Int, isolationCPUCore: Int): Boolean {
        val sceneIdS = sceneId.toString()
        // The holder starts false, so the method returns false unless the burst call sets it to
        // true, and it is still returned after a caught failure.
        val result = Ref.BooleanRef()

        try {
            BindCpuCore(isolationCPUCore, sceneIdS, result)
            // This runs only if the call above returned normally, because a throw jumps straight
            // to the catch block.
            Burst.warnNotInitialized()
        } catch (e: Throwable) {
            // Because Throwable is caught, errors as well as exceptions are logged here, and the
            // caller gets the holder's value instead of a crash.
            Logger2.e("Burst", "Failed to bindCpuCore, sceneId: $sceneIdS$isolationCPUCore", e)
        }

        return result.element
    }

    /**
     * 取消指定CPU核绑定
     * sceneId 原场景ID
     * isolationCPUCore 需要取消绑定的CPU核序号
     * @return  操作结果
     */
    open fun bindCpuCoreEnd(sceneId: Int, isolationCPUCore: Int): Boolean {
        val sceneIdS = sceneId.toString()
        val result = Ref.BooleanRef()

        try {
            // This follows the same holder-and-catch pattern as bindCpuCore, so a throw leaves the
            // result false unless it had already been set.
            BindCpuCoreEnd(isolationCPUCore, sceneIdS, result)
            Burst.warnNotInitialized()
        } catch (e: Throwable) {
            Logger2.e("Burst", "Failed to bindCpuCoreEnd, sceneId: $sceneIdS$isolationCPUCore", e)
        }

        return result.element
    }

    /**
     * 将Soc拉起到高功率状态
     * sceneId 场景ID
     * @return  操作结果
     */
    open fun burstAllSoc(sceneId: Int): Boolean {
        val sceneIdS = sceneId.toString()
        val result = Ref.BooleanRef()

        try {
            // Only the scene string and the holder are passed here, because the SoC boost takes no
            // core or priority argument.
            BurstAllSoc(sceneIdS, result)
            Burst.warnNotInitialized()
        } catch (e: Throwable) {
            Logger2.e("Burst", "Failed to burstAllSoc, sceneId: $sceneIdS", e)
        }

        return result.element
    }

    /**
     * 结束 Soc 拉起
     * sceneId 原场景ID
     * @return  操作结果
     */
    open fun burstAllSocEnd(sceneId: Int): Boolean {
        val sceneIdS = sceneId.toString()
        val result = Ref.BooleanRef()

        try {
            BurstAllSocEnd(sceneIdS, result)
            Burst.warnNotInitialized()
        } catch (e: Throwable) {
            Logger2.e("Burst", "Failed to burstAllSocEnd, sceneId: $sceneIdS", e)
        }

        return result.element
    }

    /**
     * 提升线程优先级
     * sceneId 场景ID
     * high_pri 优先级参数
     * @return 操作结果
     */
    open fun burstThreadPriority(sceneId: Int, high_pri: Int): Boolean {
        val sceneIdS = sceneId.toString()
        val result = Ref.BooleanRef()

        try {
            // high_pri goes first and the scene string second, the same order the core-binding
            // calls use.
            BurstThreadPriority(high_pri, sceneIdS, result)
            Burst.warnNotInitialized()
        } catch (e: Throwable) {
            Logger2.e("Burst", "Failed to burstThreadPriority, sceneId: $sceneIdS$high_pri", e)
        }

        return result.element
    }

    /**
     * 取消线程优先级提升
     * sceneId 原场景ID
     * high_pri 优先级参数
     * @return 操作结果
     */
    open fun burstThreadPriorityEnd(sceneId: Int, high_pri: Int): Boolean {
        val sceneIdS = sceneId.toString()
        val result = Ref.BooleanRef()

        try {
            BurstThreadPriorityEnd(high_pri, sceneIdS, result)
            Burst.warnNotInitialized()
        } catch (e: Throwable) {
            Logger2.e("Burst", "Failed to burstThreadPriorityEnd, sceneId: $sceneIdS$high_pri", e)
        }

        return result.element
    }

    /**
     * 获取线程 CPU 亲和性，当前总是返回空数组
     * @return 操作结果
     */
    open fun getCpuAffinity(sceneId: Int): IntArray {
        // sceneId is not used, and no burst function is called.
        Burst.warnNotInitialized()
        return intArrayOf()
    }

    /**
     * 获取线程 Nice 值，当前总是返回 -1
     * @return 操作结果
     */
    open fun getNice(sceneId: Int): Int {
        // sceneId is ignored here as well, so every scene gets the same value.
        Burst.warnNotInitialized()
        return -1
    }
}

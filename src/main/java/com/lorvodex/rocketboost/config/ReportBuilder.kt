/*
 * Collects optional report fields through chained setters and turns them into an Android Bundle
 * with snake_case keys. Each with* call stores its argument and returns the same builder, so calls
 * can come in any order, a later call overrides an earlier one, and passing null clears a field.
 * build() reads every field at once: strings are put as they are, so an unset one stays null,
 * while Int, Long and Boolean fields that are unset are written as -1, and set booleans become 1
 * or 0. build does not reset anything, so the same builder can be built again.
 */
package com.lorvodex.rocketboost.config

import android.os.Bundle

class ReportBuilder {

    /**
     * Every field starts as null, meaning not provided; build decides how each null is written.
     */
    private var sceneId: String? = null
    private var behavior: String? = null
    private var level: Int? = null
    private var timeout: Int? = null
    private var tid: Int? = null
    private var filePath: String? = null
    private var isHook: Boolean? = null
    private var hardware: String? = null
    private var socBurstType: String? = null
    private var isInited: Boolean? = null
    private var isInitSuccess: Boolean? = null
    private var isInitHookSuccess: Boolean? = null
    private var executeResult: Boolean? = null
    private var version: String? = null
    private var costTime: Long? = null

    /**
     * Example: create().withIsHook(true).build() gives is_hook=1, -1 for every other numeric key,
     * and null for every string key.
     */
    fun build(): Bundle {
        return Bundle().apply {
            putString("scene_id", sceneId)
            putString("behavior", behavior)
            putInt("level", level.orDefault())
            putInt("timeout", timeout.orDefault())
            putInt("execute_result", executeResult.toInt())
            putInt("tid", tid.orDefault())
            putString("file_path", filePath)
            putInt("is_hook", isHook.toInt())
            putString("hardware", hardware)
            putString("soc_burst_type", socBurstType)
            putInt("is_inited", isInited.toInt())
            putInt("is_init_success", isInitSuccess.toInt())
            putInt("is_init_hook_success", isInitHookSuccess.toInt())
            putString("version", version)
            putLong("cost_time", costTime.orDefault())
        }
    }

    fun withExecuteResult(executeResult: Boolean?) = apply {
        this.executeResult = executeResult
    }

    fun withSceneId(sceneId: String?) = apply {
        this.sceneId = sceneId
    }

    fun withBehavior(behavior: String?) = apply {
        this.behavior = behavior
    }

    fun withLevel(level: Int?) = apply {
        this.level = level
    }

    fun withTimeout(timeout: Int?) = apply {
        this.timeout = timeout
    }

    fun withTid(tid: Int?) = apply {
        this.tid = tid
    }

    fun withFilePath(filePath: String?) = apply {
        this.filePath = filePath
    }

    fun withIsHook(isHook: Boolean?) = apply {
        this.isHook = isHook
    }

    fun withHardware(hardware: String?) = apply {
        this.hardware = hardware
    }

    fun withSocBurstType(socBurstType: String?) = apply {
        this.socBurstType = socBurstType
    }

    fun withIsInited(isInited: Boolean?) = apply {
        this.isInited = isInited
    }

    fun withIsInitSuccess(isInitSuccess: Boolean?) = apply {
        this.isInitSuccess = isInitSuccess
    }

    fun withIsInitHookSuccess(isInitHookSuccess: Boolean?) = apply {
        this.isInitHookSuccess = isInitHookSuccess
    }

    fun withVersion(version: String?) = apply {
        this.version = version
    }

    fun withCostTime(costTime: Long?) = apply {
        this.costTime = costTime
    }

    /**
     * true maps to 1, false to 0, and null to defValue (-1 by default), so an unset flag stays
     * distinct from false.
     */
    private fun Boolean?.toInt(defValue: Int = -1): Int {
        return when (this) {
            true -> 1
            false -> 0
            else -> defValue
        }
    }

    /**
     * An unset value becomes -1, so a field explicitly set to -1 produces the same output as one
     * never set.
     */
    private fun Int?.orDefault(defValue: Int = -1): Int {
        return this ?: defValue
    }

    private fun Long?.orDefault(defValue: Long = -1): Long {
        return this ?: defValue
    }

    companion object {
        /**
         * Equivalent to calling the constructor, giving a starting point for a chain of with*
         * calls.
         */
        fun create(): ReportBuilder {
            return ReportBuilder()
        }
    }
}

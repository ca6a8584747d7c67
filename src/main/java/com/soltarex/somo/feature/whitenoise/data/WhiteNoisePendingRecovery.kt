/*
 * Holds a Gson-serialized record of white-noise playback that could not be reported while offline,
 * so it can be sent later. Per-scene played times are summed for a total and checked against a
 * 24-hour expiry counted from offlineSinceMs. isWorthSending decides whether the record carries
 * anything to report, and the durations are mapped to WhiteNoiseSceneDuration for sending.
 */
package com.soltarex.somo.feature.whitenoise.data

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseControlRequest
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseHeartbeatRequest
import com.soltarex.somo.feature.whitenoise.playback.WhiteNoisePlayedSceneSpan

import app.whitenoise3.WhiteNoiseSceneDuration

/**
 * 本地持久化的待恢复白噪音播放记录。
 *
 * 新增字段均为 nullable 并带默认值。
 */
@Keep
data class WhiteNoisePendingRecovery(
    @SerializedName("recoveryId") val recoveryId: String,
    @SerializedName("experienceId") val experienceId: String,
    @SerializedName("activeToken") val activeToken: String,
    @SerializedName("sceneDurations") val sceneDurations: List<PersistedSceneDuration>,
    @SerializedName("currentSceneId") val currentSceneId: String,
    @SerializedName("finalPlayState") val finalPlayState: String,
    @SerializedName("offlineSinceMs") val offlineSinceMs: Long,
    @SerializedName("permissionVersion") val permissionVersion: String? = null,
    @SerializedName("finalEndReason") val finalEndReason: String? = null,
    @SerializedName("prerequisiteControl") val prerequisiteControl: WhiteNoiseControlRequest? = null,
    @SerializedName("prerequisiteHeartbeat") val prerequisiteHeartbeat: WhiteNoiseHeartbeatRequest? = null,
    @SerializedName("endTotalPlayedMs") val endTotalPlayedMs: Long? = null,
    @SerializedName("sceneSpans") val sceneSpans: List<WhiteNoisePlayedSceneSpan>? = null
) {
    /**
     * One scene's accumulated play time in milliseconds, keyed by scene id.
     */
    @Keep
    data class PersistedSceneDuration(
        @SerializedName("sceneId") val sceneId: String,
        @SerializedName("playedMs") val playedMs: Long
    )

    /**
     * Computed on each read and has no backing field, so Gson does not store it; durations of 1000
     * and 2500 ms give 3500.
     */
    val totalPlayedMs: Long
        get() = sceneDurations.sumOf { it.playedMs }

    /**
     * 待恢复记录自离线起是否已超过 24 小时。
     */
    fun isExpired(nowMs: Long): Boolean =
        nowMs - offlineSinceMs > 86_400_000L

    /**
     * 已结束，或至少有一个场景播放时长大于 0 时才值得补传。
     */
    fun isWorthSending(): Boolean {
        // An ENDED record is worth sending even when every scene has zero play time.
        if (finalPlayState == "ENDED") return true
        if (sceneDurations.isEmpty()) return false
        // A record that has not ended and has only zero durations, such as [0, 0], is not worth
        // sending.
        return sceneDurations.any { it.playedMs > 0L }
    }

    /**
     * Maps each persisted entry, in list order, to a WhiteNoiseSceneDuration with the same scene
     * id and milliseconds.
     */
    fun toSceneDurations(): List<WhiteNoiseSceneDuration> =
        sceneDurations.map { duration ->
            WhiteNoiseSceneDuration(
                duration.sceneId,
                duration.playedMs
            )
        }
}

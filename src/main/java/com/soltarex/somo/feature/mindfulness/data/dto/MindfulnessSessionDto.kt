/*
 * Holds one mindfulness session as Gson reads it from JSON. Each key maps to a nullable field that
 * defaults to null, so a key missing from the payload leaves that field null, and callers must
 * check every value before use. The two snapshot fields carry JSON text as plain strings that are
 * not parsed here, while the session material arrives already parsed as a nested object.
 */
package com.soltarex.somo.feature.mindfulness.data.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MindfulnessSessionDto(
    @SerializedName("sessionId")
    val sessionId: String? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("targetDate")
    val targetDate: String? = null,
    @SerializedName("timeZone")
    val timeZone: String? = null,
    @SerializedName("source")
    val source: String? = null,
    @SerializedName("progressStep")
    val progressStep: String? = null,
    @SerializedName("progressPercent")
    val progressPercent: Int? = null,
    @SerializedName("h5Url")
    val h5Url: String? = null,
    @SerializedName("preloadUrl")
    val preloadUrl: String? = null,
    @SerializedName("selectedWishText")
    val selectedWishText: String? = null,
    @SerializedName("preloadResourceUrls")
    val preloadResourceUrls: List<String>? = null,
    @SerializedName("practiceIndex")
    val practiceIndex: Int? = null,
    @SerializedName("materialSnapshotJson")
    val materialSnapshotJson: String? = null,
    @SerializedName("resultSnapshotJson")
    val resultSnapshotJson: String? = null,
    @SerializedName("mindfulnessMaterial")
    val mindfulnessMaterial: MindfulnessSessionMaterialDto? = null,
    @SerializedName("focusedDays")
    val focusedDays: Int? = null,
    @SerializedName("customWishEnabled")
    val customWishEnabled: Boolean? = null,
    @SerializedName("selectedWishSource")
    val selectedWishSource: String? = null
)

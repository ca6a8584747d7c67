/*
 * Decodes one polling result and derives flags from it. Status and safe codes become simple
 * booleans. The replace-image and source-image getters read keys from replyJson, which is parsed
 * on first access and shared by every getter.
 */
package com.soltarex.somo.feature.home.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import org.json.JSONObject

@Keep
data class SomoPollingResponse(
    @SerializedName("content")       val content: String? = null,
    @SerializedName("replies")       val replies: String? = null,
    @SerializedName("replyJson")     val replyJson: String? = null,
    @SerializedName("imageUrl")      val imageUrl: String? = null,
    @SerializedName("videoUrl")      val videoUrl: String? = null,
    @SerializedName("status")        val status: Int = 0,
    @SerializedName("safe")          val safe: Int? = null,
    @SerializedName("isTry")         val isTry: Int? = null,
    @SerializedName("motionHistory") val motionHistory: List<SomoMotionHistory>? = null,
) {
    /**
     * Only 1 counts as completed and 0 as generating, so any other status makes both false.
     */
    val isCompleted get() = status == 1
    val isGenerating get() = status == 0
    val isUnsafe get() = safe == 1

    // replyJson parsed once; null when missing or malformed
    @delegate:Transient
    private val parsedReplyJson: JSONObject? by lazy {
        // A JSONException from malformed text becomes null rather than a crash.
        runCatching {
            replyJson?.let { JSONObject(it) }
        }.getOrNull()
    }

    /**
     * optString gives "" for a missing key, and takeIf maps that to null.
     */
    val replaceImageStatus: String?
        get() = parsedReplyJson?.optString("replaceImageStatus")?.takeIf { it.isNotEmpty() }

    val replaceSourceImageUrl: String?
        get() = parsedReplyJson?.optString("replaceSourceImageUrl")?.takeIf { it.isNotEmpty() }

    val sourceImageUrl: String?
        get() = parsedReplyJson?.optString("sourceImageUrl")?.takeIf { it.isNotEmpty() }

    val isAigcSourceImage: Boolean?
        get() = parsedReplyJson?.takeIf { it.has("isAigcSourceImage") }
            ?.optBoolean("isAigcSourceImage", false)

    /**
     * An explicit key wins. Otherwise a non-empty replaceSourceImageUrl implies true, and with
     * neither the result is null.
     */
    val isReplaceImage: Boolean?
        get() = parsedReplyJson?.takeIf { it.has("isReplaceImage") }
            ?.optBoolean("isReplaceImage", false)
            ?: replaceSourceImageUrl?.takeIf { it.isNotEmpty() }?.let { true }

    /**
     * The nullable-receiver equals returns false when the status is absent.
     */
    val isReplaceImageFailed: Boolean
        get() = replaceImageStatus.equals("failed", ignoreCase = true)
}

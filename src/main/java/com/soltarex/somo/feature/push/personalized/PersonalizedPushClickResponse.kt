/*
 * Click response read by Gson, with custom adapters on the boolean and string fields. The code
 * field stays raw JSON until getErrorCode reads it.
 */
package com.soltarex.somo.feature.push.personalized

import androidx.annotation.Keep
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so an absent key leaves success false and the rest null. A code of
 * 404 or "E1" yields "404" or "E1", while true or an object yields null.
 */
@Keep
internal data class PersonalizedPushClickResponse(
    @JsonAdapter(StrictPushBooleanAdapter::class)
    @SerializedName("success")
    val success: Boolean = false,
    @JsonAdapter(StrictPushStringAdapter::class)
    @SerializedName("pushId")
    val pushId: String? = null,
    @JsonAdapter(StrictPushStringAdapter::class)
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("message")
    val message: PersonalizedPushMessage? = null,
    @SerializedName("code")
    val code: JsonElement? = null,
    @JsonAdapter(StrictPushStringAdapter::class)
    @SerializedName("action")
    val action: String? = null,
) {
    // Only string or numeric primitive codes are reported.
    fun getErrorCode(): String? =
        code
            ?.takeIf { it.isJsonPrimitive }
            ?.asJsonPrimitive
            ?.takeIf { it.isString || it.isNumber }
            ?.asString
}

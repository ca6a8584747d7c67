/*
 * Gson-mapped greeting reply. Because every parameter has a default, the class has a no-argument
 * constructor, so fields absent from the JSON keep these defaults: false for success and
 * available, null elsewhere. @Keep preserves the names for reflection under shrinking.
 */
package com.soltarex.somo.feature.push.retention

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RetentionGreetingResponse(
    @SerializedName("success")
    val success: Boolean = false,
    @SerializedName("code")
    val code: Int? = null,
    @SerializedName("msg")
    val msg: String? = null,
    @SerializedName("available")
    val available: Boolean = false,
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("writing")
    val writing: String? = null,
    @SerializedName("visibleMessageId")
    val visibleMessageId: String? = null,
    @SerializedName("conversationId")
    val conversationId: Long? = null,
    @SerializedName("quickQueries")
    val quickQueries: List<String>? = null,
)

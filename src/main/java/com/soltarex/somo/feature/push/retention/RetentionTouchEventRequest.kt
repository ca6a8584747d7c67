/*
 * Body sent by reportTouchEvent; only eventType must be given, while touchId and messageIds
 * default to null.
 */
package com.soltarex.somo.feature.push.retention

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RetentionTouchEventRequest(
    @SerializedName("touchId")
    val touchId: String? = null,
    @SerializedName("eventType")
    val eventType: RetentionTouchEventType,
    @SerializedName("messageIds")
    val messageIds: List<String>? = null,
)

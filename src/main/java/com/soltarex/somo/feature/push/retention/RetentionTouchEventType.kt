/*
 * Lists the three retention push touch event types; Gson reads and writes each one under its own
 * constant name.
 */
package com.soltarex.somo.feature.push.retention

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
enum class RetentionTouchEventType {
    @SerializedName("CLICKED") CLICKED,
    @SerializedName("LANDED") LANDED,
    @SerializedName("MESSAGE_DISPLAYED") MESSAGE_DISPLAYED
}

package com.soltarex.somo.feature.history.mindfulness.widget.content

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The `data` of `/api/widget/content`. Everything is optional on the wire; WidgetContentRepository
 * validates it before anything is shown.
 */
@Keep
data class WidgetContentData(
    @SerializedName("timeZone") val timeZone: String? = null,
    @SerializedName("focusedDays") val focusedDays: Int = 0,
    @SerializedName("inlinePlaybackEnabled") val inlinePlaybackEnabled: Boolean = false,
    @SerializedName("days") val days: List<WidgetContentDayDto>? = null,
    @SerializedName("completedMindfulnessDays") val completedMindfulnessDays: List<WidgetCompletedDayDto>? = null,
)

/**
 * One completed practice day; the stone image may be absent.
 */
@Keep
data class WidgetCompletedDayDto(
    @SerializedName("targetDate") val targetDate: String? = null,
    @SerializedName("stoneImageUrl") val stoneImageUrl: String? = null,
)

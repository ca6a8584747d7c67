/*
 * Holds a card's details under Gson keys and derives the display date, weekday and time-of-day
 * label from timestamp when it is positive. Those three fields are vars so the recalculation can
 * replace them.
 */
package com.soltarex.somo.feature.history.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

@Keep
data class EmotionCardDetail(
    @SerializedName("cardId") val cardId: Long,
    @SerializedName("content") val content: String? = null,
    @SerializedName("imageUrl") val imageUrl: String? = null,
    @SerializedName("videoUrl") val videoUrl: String? = null,
    @SerializedName("sourceImageUrl") val sourceImageUrl: String? = null,
    @SerializedName("date") var date: String? = null,
    @SerializedName("week") var week: String? = null,
    @SerializedName("weather") val weather: String? = null,
    @SerializedName("period") var period: String? = null,
    @SerializedName("replies") val replies: String? = null,
    @SerializedName("isTry") val isTry: Int? = null,
    @SerializedName("timestamp") val timestamp: Long? = null,
    @SerializedName("isReplaceImage") val isReplaceImage: Boolean? = null,
    @SerializedName("isAigcSourceImage") val isAigcSourceImage: Boolean? = null,
    @SerializedName("reviewHidden") val reviewHidden: Boolean? = null
) {
    /**
     * Runs on construction, so a positive timestamp overrides any date, week or period passed with
     * it.
     */
    init {
        recalculateFromTimestampIfNeeded()
    }

    /**
     * timestamp 为正数时，据此重新计算 date、week 和 period。
     */
    fun recalculateFromTimestampIfNeeded() {
        val ts = timestamp
        // Null, zero or negative timestamps leave date, week and period unchanged.
        if (ts == null || ts <= 0L) return

        val date = Date(ts)
        // Calendar uses the device's default time zone, so the labels follow local time.
        val cal = Calendar.getInstance()
        cal.time = date

        this.date = SimpleDateFormat("MM月dd日", Locale.CHINA).format(date)

        val dayOfWeekArray = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")
        // DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting one indexes this Sunday-first
        // array.
        this.week = dayOfWeekArray[cal.get(Calendar.DAY_OF_WEEK) - 1]

        val hour = cal.get(Calendar.HOUR_OF_DAY)
        // The ranges cover hours 0 to 23 with no gaps; for example, hour 19 falls in 18..19 and
        // hour 20 in 20..23.
        this.period = when {
            hour in 6..9 -> "早晨"
            hour in 10..13 -> "中午"
            hour in 14..17 -> "午后"
            hour in 18..19 -> "傍晚"
            hour in 20..23 -> "夜晚"
            hour in 0..5 -> "深夜"
            else -> ""
        }
    }
}

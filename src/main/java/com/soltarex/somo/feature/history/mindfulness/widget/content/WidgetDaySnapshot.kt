package com.soltarex.somo.feature.history.mindfulness.widget.content

import androidx.annotation.Keep

/**
 * 单日文案快照。
 */
@Keep
data class WidgetDaySnapshot(
    val targetDate: String,
    val dayNumber: Int,
    val title: String,
    val backgroundImageUrl: String,
    val introQuote: String,
    val reflectionLines: List<String>,
    val echoCaption: String,
    val originalQuoteCount: Int,
)

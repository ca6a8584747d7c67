package com.soltarex.somo.feature.history.mindfulness.widget.content

/** 已完成的一天及其石头图片地址。 */
data class WidgetCompletedDay(
    val targetDate: String,
    val stoneImageUrl: String?,
)

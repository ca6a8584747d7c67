package com.soltarex.somo.feature.history.mindfulness.widget.content

/**
 * fetch 输出：content + 这次抓到的数据对应的日期上下文。
 */
data class FetchOutcome(
    val content: WidgetContent,
    val dateContext: MindfulnessDayQuery
)

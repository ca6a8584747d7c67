package com.soltarex.somo.feature.history.mindfulness.widget.content

/**
 * 内容级异常。
 *
 * @property reason 异常原因。
 */
class WidgetContentException(
    val reason: WidgetContentError,
    message: String,
) : Exception(message)

package com.soltarex.somo.feature.history.mindfulness.widget.content

/**
 * 空标记接口。
 */
interface WidgetContentMarker

package com.soltarex.somo.feature.chat.ui.selection

import app.chat.bubble.BubbleType
import com.soltarex.somo.feature.chat.domain.deletion.BubbleDeleteTarget

/**
 * 选择模式下单条消息的快照。
 */
data class SelectionSnapshot(
    val userId: String,
    val target: BubbleDeleteTarget,
    val type: BubbleType,
    val content: Any
)

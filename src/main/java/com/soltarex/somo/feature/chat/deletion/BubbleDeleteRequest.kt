package com.soltarex.somo.feature.chat.deletion

import androidx.annotation.Keep
import com.soltarex.somo.feature.chat.domain.deletion.BubbleDeleteTarget

/** Body of `/api/multi/dialogue/bubble/delete`. */
@Keep
data class BubbleDeleteRequest(
    val targets: List<BubbleDeleteTarget>,
)

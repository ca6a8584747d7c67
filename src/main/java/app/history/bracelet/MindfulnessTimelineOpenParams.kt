package app.history.bracelet

import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessOpenMode
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessSource

/**
 * 点击历史卡后的恢复参数。
 */
data class MindfulnessTimelineOpenParams(
    val source: MindfulnessSource,
    val openMode: MindfulnessOpenMode?,
    val sessionId: String?,
    val targetDate: String?,
    val materialSnapshotJson: String?,
)

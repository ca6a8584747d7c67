package app.review

import com.soltarex.somo.feature.history.data.model.SolveVelItem
import com.soltarex.somo.feature.history.data.review.ReviewDeleteTarget
import com.soltarex.somo.feature.history.mindfulness.data.MindfulnessTimelineType

/**
 * The review target an emotion-list entry is deleted and hidden by: a mindfulness entry by its
 * session id (the session's own id first), any other entry as LIVE by its card id. Returns null
 * when the entry has no valid target.
 */
fun SolveVelItem.toReviewDeleteTarget(): ReviewDeleteTarget? {
    val target = if (trackType == MindfulnessTimelineType.MINDFULNESS.raw) {
        val sid = mindfulnessSession?.sessionId?.takeIf { it.isNotEmpty() }
            ?: sessionId?.takeIf { it.isNotEmpty() }
            ?: return null
        ReviewDeleteTarget(MindfulnessTimelineType.MINDFULNESS.raw, sid)
    } else {
        ReviewDeleteTarget(MindfulnessTimelineType.LIVE.raw, cardId.toString())
    }
    return target.takeIf { it.isValid() }
}

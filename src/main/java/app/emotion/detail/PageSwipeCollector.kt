/*
 * Logs a swipe event for each collected page value by comparing the new page with the one held in
 * lastPageRef, then storing the new page there.
 */
package app.emotion.detail

import com.soltarex.somo.basework.common.track.SomoEventTrack
import com.soltarex.somo.basework.common.track.SomoTrackingEvents
import com.soltarex.somo.feature.history.mindfulness.data.MindfulnessTimelineType
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import app.history.bracelet.MindfulnessTimelineItem

class PageSwipeCollector(
    val pages: List<MindfulnessTimelineItem>,
    val lastPageRef: Ref.IntRef,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Throws ClassCastException if the flow emits anything other than a Number.
        val newPage = (value as Number).toInt()
        val oldItem = pages.getOrNull(lastPageRef.element)
        val newItem = pages.getOrNull(newPage)
        // Out-of-range indices skip the event but still update lastPageRef below. The direction is
        // left for a higher index (1 to 2) and right otherwise, including an equal one.
        if (oldItem != null && newItem != null) {
            SomoEventTrack.track(
                SomoTrackingEvents.Review.detailSwipe(
                    "review",
                    if (newPage > lastPageRef.element) "left" else "right",
                    when (oldItem.type) {
                        MindfulnessTimelineType.LIVE -> "live_postcard"
                        MindfulnessTimelineType.MINDFULNESS -> "mindfulness_wallpaper"
                    },
                    when (newItem.type) {
                        MindfulnessTimelineType.LIVE -> "live_postcard"
                        MindfulnessTimelineType.MINDFULNESS -> "mindfulness_wallpaper"
                    },
                ),
            )
        }
        lastPageRef.element = newPage
    }
}

package red.data.platform.tracker_lite

/**
 * Business tracking vocabulary: the action of a tracked event.
 */
object TrackLite {
    enum class Action {
        PAGE_VIEW,
        PAGE_END,
        CLICK,
        IMPRESSION
    }
}

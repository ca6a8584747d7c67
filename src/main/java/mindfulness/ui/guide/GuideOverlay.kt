package mindfulness.ui.guide

/**
 * The guide shown over the result after a practice: the notification-permission card, or the
 * guide to the empty stone collection.
 */
enum class GuideOverlay {
    NOTIFICATION,
    EMPTY_STONE,
}

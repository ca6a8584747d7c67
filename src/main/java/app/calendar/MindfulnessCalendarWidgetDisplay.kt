package app.calendar

/**
 * MindfulnessCalendarWidgetDisplay - Display model for the widget.
 */
data class MindfulnessCalendarWidgetDisplay(
    val state: WidgetState,                 // Widget state
    val wallpaperUrl: String? = null,
    val localWallpaperResName: String?,     // Local wallpaper resource name
    val monthTitle: String?,                // 当前月份标题
    /** Caption text. */
    val caption: String? = null,
    /** Wish text. */
    val wishText: String? = null,
    /** Title and subtitle for the logged-out state. */
    val loggedOutTitle: String? = null,
    val loggedOutSubtitle: String? = null,
    val loginAction: String? = null,
    /** Action for tapping an empty widget area. */
    val emptyAreaClick: WidgetAction,
    val monthDays: List<Cell>,
)

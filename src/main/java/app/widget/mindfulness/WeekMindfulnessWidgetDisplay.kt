/*
 * Everything the week widget needs for one login state: wallpaper, titles, caption, wish, day
 * cells, logged-out texts and the action for taps on empty space.
 */
package app.widget.mindfulness

data class WeekMindfulnessWidgetDisplay(
    val state: LoginState,
    val wallpaperUrl: String? = null,
    val localWallpaperResName: String? = null,
    val monthTitle: String? = null,
    val caption: String? = null,
    val wishText: String? = null,
    val dayCells: List<WeekMindfulnessDayCell> = emptyList(),
    val loggedOutTitle: String? = null,
    val loggedOutSubtitle: String? = null,
    val loginAction: String? = null,
    val emptyAreaClick: HistoryNavigationAction
)

package widget.daily

/**
 * Everything one render needs; text fields left null are not used by that state.
 */
data class StaticDailyWidgetDisplay(
    val state: AppGlobals,
    val wallpaperUrl: String?,
    val dayText: String? = null,
    val caption: String? = null,
    val wishText: String? = null,
    val loggedOutTitle: String? = null,
    val loggedOutSubtitle: String? = null,
    val loginAction: String? = null,
    val click: EmptyValueCallback,
)

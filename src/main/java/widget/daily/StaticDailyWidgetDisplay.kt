package widget.daily

import com.soltarex.somo.feature.history.mindfulness.widget.content.WidgetContentSnapshot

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

/**
 * The signed-out sign-in prompt, over the first day's wallpaper of whatever snapshot is kept (an
 * empty URL counts as none).
 */
fun loggedOutDisplay(snapshot: WidgetContentSnapshot?, strings: StaticDailyWidgetStrings): StaticDailyWidgetDisplay =
    StaticDailyWidgetDisplay(
        state = AppGlobals.LOGGED_OUT,
        wallpaperUrl = snapshot?.days?.firstOrNull()?.backgroundImageUrl?.takeIf { it.isNotEmpty() },
        loggedOutTitle = strings.loggedOutTitle,
        loggedOutSubtitle = strings.loggedOutSubtitle,
        loginAction = strings.loginAction,
        click = EmptyValueCallback.OPEN_LOGIN,
    )

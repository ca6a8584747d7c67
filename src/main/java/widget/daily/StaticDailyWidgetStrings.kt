/*
 * Resolved texts for the daily widget, built once per update run.
 */
package widget.daily

data class StaticDailyWidgetStrings(
    val caption: String,
    val dayPrefix: String,
    val loggedOutTitle: String,
    val loggedOutSubtitle: String,
    val loginAction: String,
    val fallbackWish: String,
)

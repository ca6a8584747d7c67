/*
 * Bundles the widget's fixed texts, including the logged-out title and login action.
 */
package app.privarex

data class PrivaRexWidgetStrings(
    val defaultPrompt: String,
    val dayPrefix: String,
    val echoCaption: String,
    val loggedOutTitle: String,
    val loggedOutSubtitle: String,
    val loginAction: String,
)

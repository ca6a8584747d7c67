/*
 * Holds reminder text as a title and body, tagged with a version string.
 */
package app.whitenoise2

data class WhiteNoiseReminderCopy(
    val title: String,
    val body: String,
    val version: String,
)

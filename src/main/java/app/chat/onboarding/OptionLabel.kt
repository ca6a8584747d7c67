/*
 * Groups three strings: a text, an emoji and an imagery value.
 */
package app.chat.onboarding

data class OptionLabel(
    val text: String,
    val emoji: String,
    val imagery: String,
)

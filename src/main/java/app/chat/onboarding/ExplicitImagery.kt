/*
 * Pairs a presence flag with an optional string value.
 */
package app.chat.onboarding

data class ExplicitImagery(
    val present: Boolean,
    val value: String?,
)

/*
 * Pairs a nullable raw string with its Metadata.
 */
package app.chat.onboarding

internal data class ParsedExtra(
    val raw: String?,
    val metadata: Metadata
)

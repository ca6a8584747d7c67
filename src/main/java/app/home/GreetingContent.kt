/*
 * Holds the two greeting lines, and toString prints them under HomeGreetingContent.
 */
package app.home

data class GreetingContent(
    val nameText: String,
    val writingText: String
) {
    override fun toString(): String =
        "HomeGreetingContent(nameText=$nameText, writingText=$writingText)"
}

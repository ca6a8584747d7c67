/*
 * Value key made of a greeting id, a query id, text and an entry source. Equality and hashing
 * compare all four fields, so keys built from the same values match in hash-based maps and sets.
 */
package app.greeting2

class GreetingKey(
    val greetingId: String,
    val queryId: String,
    val text: String,
    val entrySource: ChatLauncherCallback
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GreetingKey) return false

        if (greetingId != other.greetingId) return false
        if (queryId != other.queryId) return false
        if (text != other.text) return false
        if (entrySource != other.entrySource) return false

        return true
    }

    /**
     * Uses the same fields in the same order as equals, so equal keys always hash alike.
     */
    override fun hashCode(): Int {
        var result = greetingId.hashCode()
        result = 31 * result + queryId.hashCode()
        result = 31 * result + text.hashCode()
        result = 31 * result + entrySource.hashCode()
        return result
    }

    override fun toString(): String {
        return "Key(" +
            "greetingId=$greetingId, " +
            "queryId=$queryId, " +
            "text=$text, " +
            "entrySource=$entrySource" +
            ")"
    }
}

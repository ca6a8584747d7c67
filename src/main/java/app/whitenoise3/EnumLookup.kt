package app.whitenoise3

/**
 * Finds the [SessionState] entry with the given name, falling back to
 * [SessionState.UNKNOWN] when no entry matches.
 */
object EnumLookup {

    /**
     * Names must match exactly and case-sensitively; any other string gives UNKNOWN.
     */
    fun parseOrUnknown(s: String?): SessionState =
        SessionState.entries.find { it.name == s } ?: SessionState.UNKNOWN
}

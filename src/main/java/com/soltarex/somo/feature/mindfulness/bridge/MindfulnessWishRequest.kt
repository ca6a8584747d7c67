/*
 * Checks a wish request from the mindfulness bridge and picks the reply type from its kind.
 * normalizedOrNull returns a cleaned copy, or null when any rule fails.
 */
package com.soltarex.somo.feature.mindfulness.bridge

data class MindfulnessWishRequest(
    val kind: Kind,
    val requestId: String,
    val sessionId: String,
    val selectedWishText: String,
    val selectedWishSource: String? = null,
) {
    val responseType: String
        get() = when (kind) {
            Kind.SAVE -> "mindfulness_custom_wish_submit_result"
            Kind.COMPLETE -> "mindfulness_complete_result"
        }

    fun normalizedOrNull(): MindfulnessWishRequest? {
        if (requestId.isBlank() || sessionId.isBlank()) return null
        // Only SAVE text is trimmed; COMPLETE text is checked exactly as sent.
        val normalizedText = if (kind == Kind.SAVE) selectedWishText.trim() else selectedWishText
        if (normalizedText.isBlank()) return null

        // COMPLETE needs the source PRESET or CUSTOM; a null source is rejected.
        if (kind == Kind.COMPLETE && selectedWishSource !in setOf("PRESET", "CUSTOM")) return null
        if (kind == Kind.SAVE || selectedWishSource == "CUSTOM") {
            // Counts code points rather than chars, so 18 emoji that take 36 chars still pass.
            if (normalizedText.codePointCount(0, normalizedText.length) !in 1..18) return null
            if (normalizedText.any { it.isLineBreak() }) return null
        }
        // SAVE results always carry a null source.
        return copy(
            selectedWishText = normalizedText,
            selectedWishSource = if (kind == Kind.SAVE) null else selectedWishSource,
        )
    }

    /**
     * Also rejects the vertical tab, the form feed and the Unicode line and paragraph separators,
     * not only \n and \r.
     */
    private fun Char.isLineBreak(): Boolean {
        return this == '\n' || this == '\r' || this == '\u000B' || this == '\u000C' ||
            this == '\u0085' || this == '\u2028' || this == '\u2029'
    }

    enum class Kind {
        SAVE,
        COMPLETE,
    }
}

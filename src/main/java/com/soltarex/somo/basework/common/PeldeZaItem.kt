/*
 * Holds a quick-query text together with a generated query ID and optional question and option
 * IDs. The factory builds items from raw strings and drops any that are blank after trimming.
 */
package com.soltarex.somo.basework.common

data class PeldeZaItem(
    val queryId: String,
    val text: String,
    val questionId: String? = null,
    val optionId: String? = null
) {
    val normalizedText: String
        get() = text.trim()

    companion object {
        const val QUERY_ID_PREFIX = "home_greeting_quick_query_"

        // IDs are assigned by position before filtering, so gaps remain. For example, ["a", " ",
        // "b"] yields the suffixes _0 and _2.
        fun fromRawTexts(rawTexts: List<String>): List<PeldeZaItem> {
            return rawTexts.mapIndexed { index, text ->
                PeldeZaItem(
                    queryId = "$QUERY_ID_PREFIX$index",
                    text = text
                )
            }.filter { it.normalizedText.isNotEmpty() }
        }
    }
}

package com.soltarex.somo.basework.common.ui

object MindfulnessWishText {
    const val CHARACTERS_PER_LINE = 9

    // Splits into at most two lines, the first holding CHARACTERS_PER_LINE code points
    fun splitLines(text: String): List<String> {
        val codePointCount = text.codePointCount(0, text.length)
        // Empty text yields a single empty line.
        if (codePointCount <= CHARACTERS_PER_LINE) {
            return listOf(text)
        }

        // Counting code points keeps surrogate pairs whole. For example, 12 code points give lines
        // of 9 and 3, and the second line has no cap.
        val splitIndex = text.offsetByCodePoints(0, CHARACTERS_PER_LINE)
        return listOf(
            text.substring(0, splitIndex),
            text.substring(splitIndex)
        )
    }
}

/*
 * Measures and truncates text by a width rule in which characters from the CJK ideograph, CJK
 * punctuation, general punctuation and halfwidth/fullwidth blocks count as 2 and other characters
 * count as 1. getSequenceLength totals that width, getSubCharSequence cuts a prefix that fits
 * within a width budget, and getNoSpaceLength counts the characters that are not the ASCII space.
 */
package com.lorvodex.utils.core

object TextUtil {

    /**
     * @param cs 字符
     * @return 获取去除空格后的长度
     */
    @JvmStatic
    fun getNoSpaceLength(cs: CharSequence?): Int {
        if (cs == null || cs.isEmpty()) return 0
        var length = 0
        for (i in 0 until cs.length) {
            if (cs[i] != ' ') length += 1
        }
        return length
    }


    /**
     * @param cs 字符
     * @return 获取长度，汉字 2， 字母 1
     */
    @JvmStatic
    fun getSequenceLength(cs: CharSequence?): Int {
        if (cs == null || cs.isEmpty()) return 0
        var length = 0
        for (i in 0 until cs.length) {
            if (isChinese(cs[i])) {
                length += 2
            } else {
                length += 1
            }
        }
        return length
    }

    @JvmStatic
    private fun isChinese(c: Char): Boolean {
        val ub = Character.UnicodeBlock.of(c)
        return (ub === Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
            || ub === Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
            || ub === Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
            || ub === Character.UnicodeBlock.GENERAL_PUNCTUATION
            || ub === Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
            || ub === Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS)
    }

    /**
     * @param cs
     * @param len 字节大小
     * @return 字符串  汉字 2， 字母 1
     */
    @JvmStatic
    fun getSubCharSequence(cs: CharSequence, len: Int): CharSequence {
        var temp = len
        var index = -1
        var i = 0
        // Example with len 3 and "ab中": a leaves 2 (index 0), b leaves 1 (index 1), and 中 drives
        // the budget to -1 without moving index, so "ab" is returned. A budget that even the first
        // character does not fit returns an empty string.
        while (i < cs.length && temp > 0) {
            val ch = cs[i]
            if (isChinese(ch)) {
                temp -= 2
                i++
            } else if (isEmojiCharacter(ch)) {
                temp -= 2
                // Counts as width 2 and steps two chars, treating this char and the next one as a
                // single pair.
                i += 2
            } else {
                temp -= 1
                i++
            }
            if (temp >= 0) {
                // 记录已完整截取到的最后一个字符位置，避免拆开代理对
                index = minOf(i, cs.length) - 1
            }
        }
        return if (index != -1) cs.subSequence(0, index + 1) else ""
    }

    @JvmStatic
    private fun isEmojiCharacter(codePoint: Char): Boolean {
        // Returns true for chars outside the listed ranges, such as surrogate halves
        // 0xD800–0xDFFF, 0xFFFE, 0xFFFF and most control characters.
        return !(codePoint.code == 0x0 || codePoint.code == 0x9 || codePoint.code == 0xA ||
                codePoint.code == 0xD || codePoint.code in 0x20..0xD7FF ||
                codePoint.code in 0xE000..0xFFFD || codePoint.code in 0x10000..0x10FFFF)
    }

}

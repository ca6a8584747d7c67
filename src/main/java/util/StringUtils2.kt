/*
 * Provides stateless string helpers in a companion object: null-aware equality, repetition,
 * replace-all and replace-first, prefix tests, and decimal parsing to Int or Long that returns
 * null instead of throwing. Each helper works on its own, and the class adds nothing to ModeItem
 * besides the companion. The two parsers share one algorithm: an optional sign, then digits
 * accumulated as a negative number, with overflow checks before each multiply and subtract.
 */
package util

import com.google.common.util.concurrent.w_2

abstract class StringUtils2 : ModeItem() {
    companion object {
        /**
         * Null equals only null; a non-null str compared with a null other is false in both modes.
         */
        fun equalsMaybeIgnoreCase(str: String?, other: String?, ignoreCase: Boolean): Boolean {
            val result: Boolean
            if (str == null) {
                result = other == null
            } else if (ignoreCase) {
                result = str.equals(other, true)
            } else {
                result = str == other
            }

            return result
        }

        fun repeat(n: Int, str: String): String {
            require(n >= 0) { "Count 'n' must be non-negative, but was $n." }
            when (n) {
                0 -> return ""
                1 -> return str.toString()
                else -> {
                    // A zero-length str gives an empty result for any n. A single char fills a
                    // CharArray directly. Longer strings go through a builder presized to length
                    // times n, e.g. repeat(3, "ab") appends three times to give "ababab".
                    when (str.length) {
                        0 -> return ""
                        1 -> {
                            val ch = str[0]
                            val result = CharArray(n) { ch }
                            return String(result)
                        }
                        else -> {
                            val sb = StringBuilder(str.length * n)
                            var count = 1
                            if (count <= n) {
                                while (true) {
                                    sb.append(str)
                                    if (count == n) {
                                        break
                                    }
                                    ++count
                                }
                            }

                            return sb.toString()
                        }
                    }
                }
            }
        }

        fun replace(str: String, oldValue: String, newValue: String, ignoreCase: Boolean): String {
            var copyStart = 0
            var occurrenceIndex = str.indexOf(oldValue, 0, ignoreCase)
            if (occurrenceIndex < 0) {
                return str
            } else {
                val oldValueLength = oldValue.length
                // An empty oldValue still moves the search forward by one char.
                val searchStep = if (oldValueLength < 1) 1 else oldValueLength
                // Capacity hint for one replacement. A match means oldValue is no longer than str,
                // so a negative value can only come from Int overflow, which is reported as
                // OutOfMemoryError.
                val newLengthHint = str.length - oldValueLength + newValue.length
                if (newLengthHint < 0) {
                    throw (OutOfMemoryError())
                } else {
                    val stringBuilder = StringBuilder(newLengthHint)

                    do {
                        // Copies the untouched text since the previous match, then the
                        // replacement; copyStart then skips past the matched text.
                        stringBuilder.append(str, copyStart, occurrenceIndex).append(newValue)
                        copyStart = occurrenceIndex + oldValueLength
                        // Only an empty oldValue can match at str.length, and stopping there keeps
                        // the loop finite, e.g. replace("ab", "", "-", false) yields "-a-b-".
                        if (occurrenceIndex >= str.length) {
                            break
                        }

                        // Searching from occurrenceIndex + searchStep prevents overlapping
                        // matches, e.g. replace("aaa", "aa", "b", false) gives "ba".
                        occurrenceIndex = str.indexOf(oldValue, occurrenceIndex + searchStep, ignoreCase)
                    } while (occurrenceIndex > 0)

                    stringBuilder.append(str, copyStart, str.length)
                    return stringBuilder.toString()
                }
            }
        }

        fun replaceFirst(str: String, oldValue: String, newValue: String): String {
            val index = str.indexOf(oldValue, 0, false)
            // Always case-sensitive, and only the first match is replaced, e.g.
            // replaceFirst("a.a", "a", "b") gives "b.a".
            return if (index < 0) str else str.replaceRange(index, oldValue.length + index, newValue).toString()
        }

        fun startsWith(str: String, prefix: String, ignoreCase: Boolean): Boolean {
            // The case-insensitive branch compares the first prefix.length chars; a prefix longer
            // than str makes regionMatches return false.
            return if (!ignoreCase) str.startsWith(prefix) else str.regionMatches(0, prefix, 0, prefix.length, ignoreCase)
        }

        fun startsWith(str: String, prefix: String): Boolean {
            return startsWith(str, prefix, false)
        }

        fun toIntOrNull(str: String): Int? {
            val radix = 10
            w_2.n(radix)
            val length = str.length
            if (length == 0) {
                return null
            } else {
                var start: Int
                val isNegative: Boolean
                var limit = -2147483647
                val firstChar = str[0]
                // Any char below '0' is treated as a possible sign. '+' and '-' are accepted; any
                // other such char, or a sign with nothing after it, returns null. Chars at or
                // above '0' go to the digit loop, which rejects non-digits.
                if (firstChar < '0') {
                    start = 1
                    if (length == 1) {
                        return null
                    }

                    if (firstChar != '+') {
                        if (firstChar != '-') {
                            return null
                        }

                        isNegative = true
                        // Only the negative branch can reach Int.MIN_VALUE. The positive limit
                        // stays at -Int.MAX_VALUE so that negating the result cannot overflow.
                        limit = Int.MIN_VALUE
                    } else {
                        isNegative = false
                    }
                } else {
                    start = 0
                    isNegative = false
                }

                // Starts as a fixed first-pass bound. The first time result drops below it, the
                // bound is replaced by limit / radix (-214748364 for positive input), and a drop
                // below that bound means the next multiply would overflow.
                var limitBeforeMul = -59652323
                // Accumulated as a negative value so that MIN_VALUE stays representable.
                var result = 0

                while (start < length) {
                    // Character.digit also accepts non-ASCII Unicode decimal digits.
                    val digit = Character.digit(str[start].code, radix)
                    if (digit < 0) {
                        return null
                    }

                    if (result < limitBeforeMul) {
                        if (limitBeforeMul != -59652323) {
                            return null
                        }

                        limitBeforeMul = limit / radix
                        if (result < limitBeforeMul) {
                            return null
                        }
                    }

                    val tmp = result * radix
                    // Checks tmp - digit against limit without letting the subtraction overflow.
                    // For "2147483648", after nine digits result is -214748364, tmp is -2147483640
                    // and limit + digit is -2147483639, so null is returned.
                    if (tmp < limit + digit) {
                        return null
                    }

                    result = tmp - digit
                    ++start
                }

                // Example: "-12" accumulates -1 then -12 and is returned as is; "12" accumulates
                // the same value and is negated to 12.
                return if (isNegative) result else -result
            }
        }

        /**
         * Follows toIntOrNull step for step with Long bounds: the positive limit is
         * -Long.MAX_VALUE, and only a leading '-' allows Long.MIN_VALUE.
         */
        fun toLongOrNull(str: String): Long? {
            val radix = 10
            w_2.n(radix)
            val length = str.length
            if (length == 0) {
                return null
            } else {
                var start: Int
                val isNegative: Boolean
                var limit = -9223372036854775807L
                val firstChar = str[0]
                if (firstChar < '0') {
                    start = 1
                    if (length == 1) {
                        return null
                    }

                    if (firstChar != '+') {
                        if (firstChar != '-') {
                            return null
                        }

                        isNegative = true
                        limit = Long.MIN_VALUE
                    } else {
                        isNegative = false
                    }
                } else {
                    start = 0
                    isNegative = false
                }

                // Same two-stage bound as in toIntOrNull; after tightening it becomes limit / 10,
                // e.g. -922337203685477580 for positive input.
                var limitBeforeMul = -256204778801521550L
                // Accumulated as a negative value so that MIN_VALUE stays representable.
                var result: Long = 0L

                while (start < length) {
                    val digit = Character.digit(str[start].code, radix)
                    if (digit < 0) {
                        return null
                    }

                    if (result < limitBeforeMul) {
                        if (limitBeforeMul != -256204778801521550L) {
                            return null
                        }

                        limitBeforeMul = limit / radix
                        if (result < limitBeforeMul) {
                            return null
                        }
                    }

                    val tmp = result * radix
                    // Rejects a final digit that would go past limit: "9223372036854775808" fails
                    // here, while "-9223372036854775808" passes because limit is then
                    // Long.MIN_VALUE.
                    if (tmp < limit + digit) {
                        return null
                    }

                    result = tmp - digit
                    ++start
                }

                return if (isNegative) result else -result
            }
        }
    }
}

package com.soltarex.somo.feature.history.data.review

import androidx.annotation.Keep

/**
 * For LIVE, "0" and "012" fail the pattern; "99999999999999999999" passes it but overflows Long.
 */
@Keep
data class ReviewDeleteTarget(
    val targetType: String,
    val targetId: String,
) {
    // LIVE ids must be positive numbers that fit in a Long; MINDFULNESS ids are 1..64 chars.
    fun isValid(): Boolean = when (targetType) {
        "LIVE" -> targetId.matches(Regex("[1-9][0-9]*")) &&
            targetId.toLongOrNull() != null

        "MINDFULNESS" -> targetId.isNotEmpty() && targetId.length <= 64
        else -> false
    }
}

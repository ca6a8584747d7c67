/*
 * Maps a session status string to its enum value.
 */
package com.soltarex.somo.feature.mindfulness.domain.model

import androidx.annotation.Keep

@Keep
enum class MindfulnessSessionStatus(
    val raw: String
) {
    RUNNING("RUNNING"),
    COMPLETED("COMPLETED"),
    EXPIRED("EXPIRED");

    companion object {
        fun from(raw: String?): MindfulnessSessionStatus? {
            // Exact, case-sensitive match; null or unknown input yields null.
            return entries.firstOrNull { it.raw == raw }
        }
    }
}

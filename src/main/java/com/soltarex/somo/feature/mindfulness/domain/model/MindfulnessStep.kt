/*
 * Maps a progress step string to its enum value.
 */
package com.soltarex.somo.feature.mindfulness.domain.model

import androidx.annotation.Keep

@Keep
enum class MindfulnessStep(
    val raw: String
) {
    LOADING("LOADING"),
    ACCEPT("ACCEPT"),
    AFFIRM("AFFIRM"),
    WISH("WISH"),
    RESULT("RESULT");

    companion object {
        fun from(raw: String?): MindfulnessStep? {
            // Exact match; null or unknown input yields null.
            return entries.firstOrNull { it.raw == raw }
        }
    }
}

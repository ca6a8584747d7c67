/*
 * Maps a raw string to one of two open modes; from matches exactly and returns null for null or
 * unknown input.
 */
package com.soltarex.somo.feature.mindfulness.domain.model

import androidx.annotation.Keep

@Keep
enum class MindfulnessOpenMode(val raw: String) {
    PRACTICE("PRACTICE"),
    RESULT("RESULT");

    companion object {
        fun from(raw: String?): MindfulnessOpenMode? {
            return entries.firstOrNull { it.raw == raw }
        }
    }
}

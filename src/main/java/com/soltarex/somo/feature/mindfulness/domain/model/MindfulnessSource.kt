/*
 * Lists the source values a session can carry, each paired with an identical raw string for
 * lookup.
 */
package com.soltarex.somo.feature.mindfulness.domain.model

import androidx.annotation.Keep

@Keep
enum class MindfulnessSource(
    val raw: String
) {
    ONBOARDING("ONBOARDING"),
    HOME_ENTRY("HOME_ENTRY"),
    CHAT_ENTRY("CHAT_ENTRY"),
    CHAT_QUERY("CHAT_QUERY"),
    CHAT_COMPONENT("CHAT_COMPONENT"),
    BRACELET_TODAY("BRACELET_TODAY"),
    BRACELET_MAKEUP("BRACELET_MAKEUP"),
    TIMELINE_REVIEW("TIMELINE_REVIEW"),
    WIDGET("WIDGET");

    companion object {
        /**
         * Unlike the other lookups, raw is non-null here; an unknown or differently cased string
         * returns null.
         */
        fun from(raw: String): MindfulnessSource? {
            return entries.firstOrNull { it.raw == raw }
        }
    }
}

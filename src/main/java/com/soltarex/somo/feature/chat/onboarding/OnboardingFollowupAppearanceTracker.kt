/*
 * Decides whether a follow-up for a session and message should show, remembering positive answers.
 * Calls build a key from both ids, check an in-memory set, and only on a miss ask followupGate,
 * caching the key when it returns true.
 */
package com.soltarex.somo.feature.chat.onboarding

import android.content.Context

import com.soltarex.somo.basework.common.music.FollowupStoreLambda

import app.home.DispatchSupplier

class OnboardingFollowupAppearanceTracker(context: Context) {
    private val followupGate = FollowupStoreLambda(context, 2)
    private val followupStore = FollowupStoreLambda(context, 3)
    private val idFormatter = DispatchSupplier(13)
    private val shownKeys = linkedSetOf<String>()

    @Synchronized
    fun shouldShowFollowup(sessionId: String, messageId: String): Boolean {
        val key = buildKey(sessionId, messageId)
        if (shownKeys.contains(key)) {
            return true
        }
        val stored = followupGate(key) as Boolean
        if (stored) {
            shownKeys.add(key)
        }
        return stored
    }

    // Key is "followup_message_" followed by both ids, each mapped and joined without separator
    private fun buildKey(
        sessionId: String,
        messageId: String
    ): String {
        // Length prefixes keep distinct id pairs apart: ("ab","c") gives "2:ab1:c" while
        // ("a","bc") gives "1:a2:bc".
        val suffix = listOf(sessionId, messageId).joinToString("") { "${it.length}:$it" }
        return "followup_" + "message" + "_" + suffix
    }
}

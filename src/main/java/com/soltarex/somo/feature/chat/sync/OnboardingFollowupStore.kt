package com.soltarex.somo.feature.chat.sync

import androidx.annotation.Keep

import com.soltarex.somo.feature.home.model.GreetingMessageDto

class OnboardingFollowupStore {
    @Keep
    data class Candidate(
        val environment: String,
        val accountId: String,
        val messages: List<GreetingMessageDto>,
        val displayed: Boolean = false,
        val quickQueries: List<String>? = null,
        val deliveryState: String? = null,
        /** Set while one delivery holds the candidate; cleared when it is delivered or released. */
        val claimToken: String? = null,
    ) {
        /**
         * Throws IllegalArgumentException if any message has a null messageId; the list is rebuilt
         * on every access.
         */
        val messageIds: List<String>
            get() = messages.map { requireNotNull(it.messageId) }
    }
}

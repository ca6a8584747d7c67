/*
 * Pairs a stored follow-up candidate with the chat messages loaded for it.
 */
package app.onboarding.followup

import app.chat.model.ChatMessage
import com.soltarex.somo.feature.chat.sync.OnboardingFollowupStore

internal data class Pending(val candidate: OnboardingFollowupStore.Candidate, val messages: List<ChatMessage>)

package app.conversation

import app.onboarding.followup.OnboardingFollowupStore

/**
 * The onboarding follow-up guide of the chat screen, read from the follow-up store: it is active
 * for an account while a follow-up of that account has been shown in the chat.
 */
class FollowupGuide(private val store: () -> OnboardingFollowupStore) {
    fun isActive(accountId: String): Boolean =
        accountId.isNotEmpty() && store().snapshotCandidates().any { it.accountId == accountId && it.displayed }
}

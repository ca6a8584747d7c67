package app.auth

/**
 * The account a nickname submission belongs to, read once under the session lock; a later change
 * of account or token cancels the submission.
 */
data class OnboardingSession(val userId: String, val token: String)

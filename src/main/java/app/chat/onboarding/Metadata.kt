/*
 * Groups an optional onboarding payload with the media ids, message scene and source message id
 * tied to one message.
 */
package app.chat.onboarding

import com.soltarex.somo.feature.chat.onboarding.OnboardingPayload

internal data class Metadata(
    val onboarding: OnboardingPayload?,
    val mediaIds: Set<String>,
    val messageScene: String?,
    val sourceMessageId: String?
)

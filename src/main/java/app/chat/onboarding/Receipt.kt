/*
 * Links a client message id to its payload and a group-ready flag.
 */
package app.chat.onboarding

import com.soltarex.somo.feature.chat.onboarding.OnboardingPayload

data class Receipt(
    val clientMsgId: String,
    val payload: OnboardingPayload,
    val groupReady: Boolean,
)

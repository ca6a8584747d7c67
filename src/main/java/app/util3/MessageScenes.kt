package app.util3

import app.chat.model.ChatMessage
import com.soltarex.somo.feature.chat.onboarding.OnboardingPayload

/**
 * Reads the scene a chat message's payload declares.
 */
object MessageScenes {

    /** True when the protocol extra's "messageScene" is "personalizedPush". */
    @JvmStatic
    fun isPersonalizedPush(message: ChatMessage): Boolean {
        return runCatching {
            // Any parse failure or non-string scene counts as not personalized.
            OnboardingPayload.parseJsonObject(message.protocolExtra)?.get("messageScene")?.asString == "personalizedPush"
        }.getOrDefault(false)
    }
}

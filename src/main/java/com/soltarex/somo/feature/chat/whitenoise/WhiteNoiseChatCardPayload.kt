/*
 * Models a white-noise entry card payload read from JSON, and decides whether the card can be
 * shown and whether it is a valid onboarding welcome card. isRenderable is the gate: it needs a
 * trimmed, non-empty sceneId and the matching componentType. It then accepts a missing or v1
 * schema outright and sends v2 through hasValidWelcomeContract. isOnboardingWelcome and
 * isAutoStartEligible build on that result, while the other derived values clamp or convert
 * display fields. Nothing is cached, so each getter recomputes from the fields.
 */
package com.soltarex.somo.feature.chat.whitenoise

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.soltarex.somo.feature.chat.onboarding.OnboardingPayload

/**
 * Payload of the white-noise player entry card.
 *
 * sceneId must be present for the card to render. Display-only fields
 * (online count, refresh interval, display token) may be null/absent.
 */
@Keep
data class WhiteNoiseChatCardPayload(
    @SerializedName("componentType") val componentType: String? = null,
    @SerializedName("schemaVersion") val schemaVersion: Int? = null,
    @SerializedName("sceneId") val sceneId: String? = null,
    @SerializedName("action") val action: String? = null,
    @SerializedName("routeMode") val routeMode: String? = null,
    @SerializedName("source") val source: String? = null,
    @SerializedName("sourceMessageId") val sourceMessageId: String? = null,
    @SerializedName("autoStart") val autoStart: Boolean? = null,
    @SerializedName("requestId") val requestId: String? = null,
    @SerializedName("messageScene") val messageScene: String? = null,
    @SerializedName("onboarding") val onboarding: OnboardingPayload? = null,
    @SerializedName("displayOnlineCount") val displayOnlineCount: Int? = null,
    @SerializedName("onlineCountAsOfMs") val onlineCountAsOfMs: Long? = null,
    @SerializedName("nextRefreshSeconds") val nextRefreshSeconds: Int? = null,
    @SerializedName("displayToken") val displayToken: String? = null,
    @SerializedName("displayTokenExpiresAtMs") val displayTokenExpiresAtMs: Long? = null,
    @SerializedName("displayStrategyVersion") val displayStrategyVersion: String? = null,
) {
    companion object {
        const val COMPONENT_TYPE = "WHITE_NOISE_PLAYER_ENTRY"
        const val SUPPORTED_SCHEMA_VERSION = 2
        const val MESSAGE_SCENE_ONBOARDING_WELCOME = "onboardingWelcomeWhiteNoise"
        const val SOURCE_ONBOARDING = "ONBOARDING"
        private const val SCHEMA_VERSION_V1 = 1
        private const val SCHEMA_VERSION_V2 = 2
        private const val ACTION_OPEN_PLAYER = "OPEN_PLAYER"
        /**
         * matches needs the whole requestId to be 1 to 64 characters drawn from letters, digits,
         * dot, underscore, colon or hyphen.
         */
        private val REQUEST_ID_PATTERN = "[A-Za-z0-9._:-]{1,64}".toRegex()
    }

    /**
     * Whitespace-only ids become null, e.g. "  " gives null and " rain " gives "rain".
     */
    val normalizedSceneId: String?
        get() = sceneId?.trim()?.takeIf { it.isNotEmpty() }

    /** Returns the positive refresh interval in milliseconds when provided. */
    val refreshIntervalMs: Long?
        get() = nextRefreshSeconds?.takeIf { it > 0 }?.times(1_000L)

    /** Non-negative count suitable for immediate display. */
    val safeOnlineCount: Int
        get() = displayOnlineCount?.coerceAtLeast(0) ?: 0

    /**
     * autoStart counts only on a v2 welcome card, so a v1 card with autoStart true is not
     * eligible.
     */
    val isAutoStartEligible: Boolean
        get() = isOnboardingWelcome && autoStart == true

    /**
     * With no expiry the token counts as unexpired, and the boundary is inclusive: nowMs equal to
     * the expiry is expired.
     */
    fun isDisplayTokenExpired(nowMs: Long): Boolean =
        displayTokenExpiresAtMs?.let { nowMs >= it } == true

    /**
     * The explicit v2 check excludes v1 and missing versions, which isRenderable would otherwise
     * accept.
     */
    val isOnboardingWelcome: Boolean
        get() = schemaVersion == SCHEMA_VERSION_V2 && isRenderable

    /**
     * A pure parse predicate for the schema v2 onboarding welcome card.
     */
    private fun hasValidWelcomeContract(): Boolean {
        if (action != ACTION_OPEN_PLAYER) return false
        if (source != SOURCE_ONBOARDING) return false
        if (messageScene != MESSAGE_SCENE_ONBOARDING_WELCOME) return false
        if (sourceMessageId.isNullOrBlank()) return false
        // autoStart must be stated explicitly, even as false.
        if (autoStart == null) return false
        // A requestId is checked only when autoStart is true.
        if (
            autoStart == true &&
            (requestId == null || !REQUEST_ID_PATTERN.matches(requestId))
        ) {
            return false
        }
        val onboardingPayload = onboarding ?: return false
        if (onboardingPayload.version.isNullOrBlank()) return false
        if (!onboardingPayload.isKnownStatus()) return false
        // An ACTIVE onboarding must name its current question, while other known statuses may omit
        // it.
        return !(
            onboardingPayload.status == "ACTIVE" &&
            onboardingPayload.currentQuestionId.isNullOrBlank()
        )
    }

    val isRenderable: Boolean
        get() {
            if (normalizedSceneId == null) return false
            if (componentType != COMPONENT_TYPE) return false
            // A missing schemaVersion falls back to v1, so older payloads render with just sceneId
            // and componentType, and any other version such as 3 is rejected.
            return when (schemaVersion ?: SCHEMA_VERSION_V1) {
                SCHEMA_VERSION_V1 -> true
                SCHEMA_VERSION_V2 -> hasValidWelcomeContract()
                else -> false
            }
        }
}

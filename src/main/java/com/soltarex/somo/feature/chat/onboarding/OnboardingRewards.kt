/*
 * Decides whether an onboarding message's payload version is allowed and which reward archetype a
 * generated-image message shows. resolveRewardMaterial gates on message type, a messageScene in
 * the protocol extra JSON and a non-blank version. It then prefers an archetype id declared in
 * that JSON, and falls back to the message's media URLs only when none is declared. Every non-null
 * result comes from normalizeArchetypeId.
 */
package com.soltarex.somo.feature.chat.onboarding

import app.chat.model.ChatMessage
import app.chat.model.ContentType
import app.chat.onboarding.ExplicitImagery
import app.chat.onboarding.OptionLabel
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.net.URI
import java.util.Locale

internal object OnboardingRewards {
    fun isVersionAllowed(message: ChatMessage, allowedVersions: Set<String>): Boolean {
        // Null or blank versions yield false before the set lookup, so an empty allowed set
        // rejects every message.
        return message.onboardingPayload?.version.takeUnless(String?::isNullOrBlank)
            ?.let { it in allowedVersions } == true
    }

    fun resolveRewardMaterial(message: ChatMessage): String? {
        if (message.messageType != ContentType.IMAGE_GENERATION) return null
        val explicitJson = OnboardingPayload.parseJsonObject(message.protocolExtra) ?: return null
        if (explicitJson.getStringField("messageScene") != "onboardingReward") return null
        if (message.onboardingPayload?.version.isNullOrBlank()) return null
        val explicit = explicitJson.parseArchetypeId()
        // A declared id wins even when it resolved to null, so a conflicting or unknown
        // declaration blocks the URL fallback.
        if (explicit.present) return explicit.value
        // The URLs must agree: materials dolphin and dolphin give dolphin, while dolphin and lily
        // give null.
        return listOf(message.imageUrl, message.videoUrl, message.aigcSourceImageUrl)
            .mapNotNull(::materialFromUrl)
            .distinct()
            .singleOrNull()
    }

    private fun JsonObject.parseArchetypeId(): ExplicitImagery {
        val onboarding = get("onboarding")?.takeIf(JsonElement::isJsonObject)?.asJsonObject
        val candidates = listOf(
            onboarding?.get("archetypeId"),
            get("archetypeId"),
        ).mapNotNull { it?.takeUnless(JsonElement::isJsonNull) }
        if (candidates.isEmpty()) return ExplicitImagery(present = false, value = null)
        val values = candidates.map { element ->
            if (element.isJsonPrimitive && element.asJsonPrimitive.isString) {
                normalizeArchetypeId(element.asString)
            } else null
        }
        // Every present value must be a known string and all must agree: "clover" at both keys
        // gives four_leaf_clover, while "clover" plus "lily", or a numeric id, gives null.
        val value = if (values.any { it == null }) null else values.filterNotNull().distinct().singleOrNull()
        return ExplicitImagery(present = true, value = value)
    }

    private fun normalizeArchetypeId(value: String): String? = when (value) {
        "clover" -> "four_leaf_clover"
        "dolphin", "four_leaf_clover", "lily", "bird" -> value
        else -> null
    }

    private fun materialFromUrl(value: String?): String? = runCatching {
        val uri = URI(value)
        val scheme = uri.scheme?.lowercase(Locale.ROOT)
        // Only absolute http or https URIs with a host and an already normalized path go further.
        if (scheme !in setOf("http", "https") ||
            uri.host.isNullOrBlank() ||
            uri.rawPath == null ||
            uri.normalize().rawPath != uri.rawPath
        ) return@runCatching null
        if (uri.path.split(*charArrayOf()).any { it == "." || it == ".." }) return@runCatching null
        val segments = requireNotNull(uri.rawPath).split(*charArrayOf())
        if (segments.size < 7 ||
            segments.slice(0..2) != listOf("", "onboarding", "materials") ||
            !segments[3].matches(EMPTY_REGEX) || segments[3] == "." || segments[3] == ".." ||
            segments[5] !in VALID_TIME_OF_DAY ||
            segments.drop(6).any { it.isBlank() || it == "." || it == ".." }
        ) return@runCatching null
        normalizeArchetypeId(segments[4])
    }.getOrNull()

    /**
     * Non-string values such as numbers or objects read as null, so they never match a scene name.
     */
    private fun JsonObject.getStringField(name: String): String? = get(name)
        ?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isString }
        ?.asString

    val ARCHETYPES = listOf(
        OptionLabel("和别人分享快乐", "", imagery = "dolphin"),
        OptionLabel("碰到小小的幸运", "", imagery = "four_leaf_clover"),
        OptionLabel("不假装，做舒服的自己", "", imagery = "lily"),
        OptionLabel("什么都不想，放空脑袋", "", imagery = "bird"),
    )

    private val EMPTY_REGEX = "".toRegex()
    private val VALID_TIME_OF_DAY = setOf("morning", "evening", "night")
}

/*
 * Finds the onboarding followup messages in a greeting response and checks that they form exactly
 * one three-message group. inspect filters candidates with isFollowup, then checks their count,
 * their ids, uniqueness, clashes with other response messages, message types in clientSeqId order,
 * the extra JSON, the scene, the text and a session id, and it stops at the first failure. The
 * private constructor means groups come only from inspect, so the id accessors rely on the ids
 * inspect has already checked.
 */
package com.soltarex.somo.feature.home.model

import com.google.gson.JsonObject
import com.google.gson.JsonParser

data class OnboardingFollowupGroup private constructor(
    val messages: List<GreetingMessageDto>,
) {
    /**
     * requireNotNull cannot fail for a group built by inspect, which rejects null or blank ids.
     * The list order follows the clientSeqId sort.
     */
    val clientMessageIds: List<String> get() = messages.map { requireNotNull(it.clientMsgId) }
    val messageIds: List<String> get() = messages.map { requireNotNull(it.messageId) }

    /**
     * None means no followup messages were present. Invalid means some were present but broken,
     * and it carries the first reason found.
     */
    sealed class Result {
        object None : Result()

        data class Valid(
            val group: OnboardingFollowupGroup
        ) : Result()

        data class Invalid(
            val reason: String
        ) : Result()
    }

    companion object {
        const val SCENE = "onboardingFollowup"

        // 校验响应中的跟进消息是否组成完整、有序的三条消息组
        fun inspect(responseMessages: List<GreetingMessageDto>): Result {
            val candidates = responseMessages.filter(::isFollowup)
            if (candidates.isEmpty()) return Result.None
            // Any other count, such as 2 or 4, rejects the whole group; a partial group is never
            // used.
            if (candidates.size != 3) return Result.Invalid("Expected a complete three-message followup group")

            if (candidates.any { it.messageId.isNullOrBlank() || it.clientMsgId.isNullOrBlank() ||
                    it.clientSeqId <= 0L }
            ) return Result.Invalid("Missing followup message identity or server sequence")

            val messageIds = candidates.map { it.messageId }
            val clientIds = candidates.map { it.clientMsgId }
            val serverSequences = candidates.map { it.clientSeqId }
            // distinct().size catches any repeat among the three values. For example, sequences 5,
            // 5, 9 give 2 distinct values, so the group is rejected.
            if (messageIds.distinct().size != 3 || clientIds.distinct().size != 3 ||
                serverSequences.distinct().size != 3
            ) return Result.Invalid("Duplicate followup identity or server sequence")

            val messageIdSet = messageIds.toSet()
            val clientIdSet = clientIds.toSet()
            // Only the three candidates may match these ids. If a non-followup message reuses one
            // of their messageIds, the count becomes 4 and the group is rejected.
            if (responseMessages.count {
                    it.messageId in messageIdSet || it.clientMsgId in clientIdSet
                } != 3
            ) return Result.Invalid("Followup identities conflict with another response message")

            // The type checks below apply to this ascending clientSeqId order: the first and last
            // messages must be type 1 or 7, and the middle one must be type 6.
            val ordered = candidates.sortedBy { it.clientSeqId }
            if (!listOf(1, 7)
                    .contains(ordered[0].messageType) ||
                ordered[1].messageType != 6 ||
                !listOf(1, 7)
                    .contains(ordered[2].messageType)
            ) {
                return Result.Invalid("Expected text, mindfulness component, text in server order")
            }

            // A null or blank extra also yields null here, so every message needs a JSON object
            // extra.
            val extras = ordered.map { extraObject(it.extra) }
            if (extras.any { it == null }) return Result.Invalid("Invalid followup extra JSON")
            // Both the scene field and the scene in extra must be blank or equal SCENE. A message
            // that isFollowup accepted through one source is still rejected if the other source
            // names a different scene.
            val sceneConflict = ordered.any {
                listOf(it.messageScene, extraObject(it.extra)?.string("messageScene"))
                    .any { scene -> !scene.isNullOrBlank() && scene != SCENE }
            }
            if (sceneConflict) return Result.Invalid("Conflicting followup scene")
            if (ordered[0].replies.isNullOrBlank() || ordered[2].replies.isNullOrBlank()) {
                return Result.Invalid("Missing followup text")
            }

            // The check above guarantees this value is not null.
            val component = requireNotNull(extras[1])
            val action = component.get("action")?.takeIf { it.isJsonObject }?.asJsonObject
            // A top-level sessionId takes precedence. Otherwise it is read from an "action" value,
            // which is ignored unless it is a JSON object.
            val sessionId = component.string("sessionId") ?: action?.string("sessionId")
            if (sessionId.isNullOrBlank()) return Result.Invalid("Missing mindfulness session")
            return Result.Valid(OnboardingFollowupGroup(ordered))
        }

        fun isFollowup(message: GreetingMessageDto): Boolean =
            message.messageScene == SCENE ||
                extraObject(message.extra)?.string("messageScene") == SCENE

        /**
         * Returns null for null or blank input, unparsable JSON and JSON that is not an object;
         * parse exceptions are swallowed.
         */
        fun extraObject(extra: String?): JsonObject? {
            if (extra.isNullOrBlank()) return null
            return runCatching {
                JsonParser().parse(extra).takeIf { it.isJsonObject }?.asJsonObject
            }.getOrNull()
        }

        /**
         * Only non-blank string primitives are returned. Numbers, booleans, objects and JSON null
         * all give null.
         */
        private fun JsonObject.string(name: String): String? {
            val element = get(name) ?: return null
            if (!element.isJsonPrimitive || !element.asJsonPrimitive.isString) return null
            return element.asString?.takeIf { it.isNotBlank() }
        }
    }
}

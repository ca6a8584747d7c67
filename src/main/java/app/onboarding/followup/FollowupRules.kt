/*
 * Decides whether an onboarding follow-up greeting is complete, whether it is already on screen,
 * and how its server messages merge with stored copies. isCompleteGreeting is the shared gate:
 * both the rendered check and the merge plan need exactly three displayable messages.
 * buildPendingResult turns a follow-up group into a MergePlan of rows to write and stale client
 * ids to delete, or returns null when any of its checks fails.
 */
package app.onboarding.followup

import app.chat.bubble.AiReplyItem
import app.chat.bubble.Bubble
import app.chat.bubble.MindfulnessComponentItem
import app.chat.mapper.MessageMapper
import app.chat.model.ChatMessage
import app.chat.model.SendStatus
import app.util3.TemplateFields
import com.google.gson.JsonObject
import com.soltarex.somo.feature.chat.data.api.dto.MessageDto
import com.soltarex.somo.feature.chat.data.local.entity.MessageEntity
import com.soltarex.somo.feature.home.model.OnboardingFollowupGroup
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessPracticeComponentExtraMerger
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessPracticeComponentPayload

/** True when every message of the pending follow-up is already shown by a matching bubble. */
internal fun isPendingRendered(pending: Pending, bubbles: List<Bubble>): Boolean {
    val candidate = pending.candidate
    val messages = pending.messages
    if (!isCompleteGreeting(messages)) return false
    // Messages of another account never count as rendered for this candidate.
    if (messages.any { it.userId != candidate.accountId }) return false
    for (message in messages) {
        val items = MessageMapper.toBubbles(message)
        // A message that maps to no bubble items cannot be shown, so the greeting counts as not
        // rendered.
        if (items.isEmpty()) return false
        for (item in items) {
            // An item is shown only when some bubble has the same id, the same source message id,
            // account and clientSeqId, and matching content. For AI replies that means equal reply
            // text; for mindfulness components it means a display-ready payload with the same
            // normalized session; any other item type never matches.
            val shown = bubbles.any { bubble ->
                bubble.id == item.id &&
                    bubble.sourceBubble?.messageId == message.messageId &&
                    bubble.sourceBubble?.userId == candidate.accountId &&
                    bubble.sourceBubble?.clientSeqId == message.clientSeqId &&
                    when (item) {
                        is AiReplyItem -> bubble is AiReplyItem && bubble.replyText == item.replyText
                        is MindfulnessComponentItem -> bubble is MindfulnessComponentItem &&
                            bubble.payload.isDisplayReady &&
                            bubble.payload.normalizedSessionId == item.payload.normalizedSessionId
                        else -> false
                    }
            }
            if (!shown) return false
        }
    }
    return true
}

fun buildPendingResult(messages: List<MessageEntity>, group: OnboardingFollowupGroup, userId: String): MergePlan? {
    if (messages.any { it.userId != userId }) return null
    val rows = group.messages.map { dto ->
        val extra = OnboardingFollowupGroup.extraObject(dto.extra) ?: JsonObject()
        extra.addProperty("messageScene", "onboardingFollowup")
        // requireNotNull throws IllegalArgumentException when a group message has no clientMsgId.
        MessageDto(
            clientMsgId = requireNotNull(dto.clientMsgId),
            clientSeqId = dto.clientSeqId,
            messageId = dto.messageId,
            userId = userId,
            state = SendStatus.COMPLETED.code,
            messageType = dto.messageType,
            createdTime = dto.createdTime,
            updatedTime = dto.updatedTime,
            query = dto.query ?: "",
            replies = dto.replies,
            extra = extra.toString(),
        ).toDomainMessage(userId)
    }
    if (!isCompleteGreeting(rows)) return null
    val greetingIds = group.messageIds.toSet()
    // A stored message outside the greeting that shares a clientMsgId or clientSeqId with a new
    // row would collide with it, so the plan is dropped.
    if (rows.any { row -> messages.any { it.messageId !in greetingIds && (it.clientMsgId == row.clientMsgId || it.clientSeqId == row.clientSeqId) } }) return null
    val merged = rows.map { row ->
        val existing = messages.filter { it.messageId == row.messageId }.maxByOrNull { it.updatedTime ?: 0L }
        // A withdrawn stored copy aborts the whole plan, because this return leaves
        // buildPendingResult and not just the map lambda.
        if (existing?.isWithdraw == true) {
            return null
        }
        val entity = row.toMessageEntity()
        if (existing == null) entity else {
            val existingPayload = MindfulnessPracticeComponentPayload.decode(existing.mindfulnessComponentPayload)
            val rowPayload = MindfulnessPracticeComponentPayload.decode(entity.mindfulnessComponentPayload)
            // Missing times count as 0. For example, a stored time of 200 against an incoming 150
            // keeps the stored updatedTime and replies.
            val existingIsNewer = (existing.updatedTime ?: 0L) > (entity.updatedTime ?: 0L)
            // Progress only matters within the same normalized session. A stored 60% against an
            // incoming 40% keeps the stored protocolExtra and merges the payloads.
            val existingHasMoreProgress = existingPayload?.normalizedSessionId == rowPayload?.normalizedSessionId &&
                (existingPayload?.clampedProgressPercent ?: 0) > (rowPayload?.clampedProgressPercent ?: 0)
            TemplateFields.mergeTemplateFields(entity.copy(
                updatedTime = if (existingIsNewer) existing.updatedTime else entity.updatedTime,
                insertTime = existing.insertTime,
                replies = if (existingIsNewer) existing.replies ?: entity.replies else entity.replies,
                feedback = existing.feedback ?: entity.feedback,
                mindfulnessComponentPayload = if (existingIsNewer || existingHasMoreProgress) {
                    MindfulnessPracticeComponentExtraMerger.merging(existing.mindfulnessComponentPayload, entity.mindfulnessComponentPayload)
                } else {
                    entity.mindfulnessComponentPayload
                },
                protocolExtra = if (existingIsNewer || existingHasMoreProgress) existing.protocolExtra ?: entity.protocolExtra else entity.protocolExtra,
            ), existing)
        }
    }
    // Stored copies of greeting message ids whose clientMsgId is no longer in the group are stale
    // and are returned for deletion.
    val stale = messages.filter { it.messageId in greetingIds && it.clientMsgId !in group.clientMessageIds }.map { it.clientMsgId }
    return MergePlan(ArrayList(merged), ArrayList(stale))
}

/** A greeting is complete when it has exactly three messages that are all ready to display. */
fun isCompleteGreeting(messages: List<ChatMessage>): Boolean {
    if (messages.size != 3) return false
    return messages.all { message ->
        !message.isWithdraw && if (message.messageType.code == 6) {
            // Mindfulness component messages need a payload that can be displayed
            MindfulnessPracticeComponentPayload.decode(message.mindfulnessComponentPayload)?.isDisplayReady == true
        } else {
            // Every other message type needs non-blank reply text.
            !message.replies.isNullOrBlank()
        }
    }
}

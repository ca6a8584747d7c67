/*
 * Runs one send of a chat message as a suspend lambda over a CoroutineScope. It starts a weather
 * lookup and the network request in parallel, records the pending message and marks it as sending,
 * then waits for both. Failures branch on shouldRetryRef and on whether the session's user and
 * owner still match. Successful replies for a stale session are saved aside; otherwise they go
 * through handleRegularReply or through an onboarding merge. State is shared with the caller
 * through the Ref holders, which this code reads and overwrites, and each path for the current
 * session emits one SendResult on sendResults.
 */
package com.soltarex.somo.feature.chat.repository

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.soltarex.somo.basework.common.utils.SomoLog
import com.soltarex.somo.core.network.ApiException
import com.soltarex.somo.feature.chat.data.api.dto.MessageResponse
import com.soltarex.somo.feature.chat.onboarding.OnboardingDialogueRequest
import com.soltarex.somo.feature.chat.retention.RetentionReplyContext
import dialogue.DialogueState
import dialogue.markAsOnboarding
import dialogue.withErrorCode
import event.SendResult
import mapper.toChatMessages
import app.chat.model.ChatMessage
import model.MessageStatus
import model.MessageType
import parser.ExtraParser
import seq.ClientSeqIdGenerator
import store.MessageStore
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.io.IOException
import java.util.UUID
import java.util.concurrent.CancellationException

/**
 * Holds everything one send needs. messageRef, assistantMsgRef and shouldRetryRef are mutable
 * holders, so changes made here, such as FAILED status or attached onboarding JSON, are seen by
 * any other holder of the same Ref, including requestSend and resendMessage, which receive them.
 */
internal class SendMessageCoroutine(
    private val chatRepository: ChatRepository,
    private val messageRef: Ref.ObjectRef<ChatMessage>,
    private val clientMsgId: String,
    private val assistantMsgRef: Ref.ObjectRef<OnboardingDialogueRequest?>,
    private val allowRetry: Boolean,
    private val conversationId: String,
    private val ownerId: String,
    private val shouldRetryRef: Ref.BooleanRef,
    private val sourceTag: String,
    private val languageCode: String,
    private val promptTemplate: String,
    private val timestamp: Long,
    private val conversationKey: String,
    private val replyMessageId: String,
    private val systemPrompt: String,
    private val userPrompt: String,
    private val retentionPolicy: RetentionReplyContext,
    private val messageDao: MessageStore,
    private val dialogueStateStore: DialogueState
) : suspend (CoroutineScope) -> Unit {

    /**
     * The weather lookup starts before the local writes so the two overlap. The pending message is
     * inserted and emitted on messageUpdates before the request starts, so it exists locally
     * before any response does.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val weatherDeferred = scope.async { chatRepository.loadWeather() }
        chatRepository.insertPendingMessage(messageRef.element)
        chatRepository.emitTo(chatRepository.messageUpdates, messageRef.element)
        chatRepository.sendingTracker.setSending(clientMsgId, true)
        val sendDeferred = scope.async {
            chatRepository.requestSend(
                weatherDeferred, assistantMsgRef, allowRetry, messageRef, conversationId, ownerId,
                shouldRetryRef, sourceTag, languageCode, promptTemplate, clientMsgId, timestamp,
                conversationKey, replyMessageId, systemPrompt, userPrompt, retentionPolicy
            )
        }
        // An exception from loadWeather surfaces at this await, before the send result is
        // examined.
        val weather: String? = weatherDeferred.await()
        // requestSend returns a Result, so a failed request arrives as a value and is branched on
        // below instead of being thrown.
        val result: Result<MessageResponse?> = sendDeferred.await()
        val error = result.exceptionOrNull()
        // Follow-up jobs launched on repositoryScope carry the caller's ChatContextElement when
        // present; otherwise they get no extra context.
        val launchContext = scope.coroutineContext[ChatContextElement] ?: EmptyCoroutineContext

        if (error != null) {
            // With shouldRetryRef false, the send is handed to resendMessage with the same Refs,
            // and this run ends without emitting a SendResult.
            if (!shouldRetryRef.element) {
                chatRepository.resendMessage(
                    conversationId, shouldRetryRef, ownerId, allowRetry, assistantMsgRef, messageRef,
                    clientMsgId, timestamp, conversationKey, replyMessageId, systemPrompt, userPrompt,
                    languageCode, retentionPolicy, sourceTag, promptTemplate
                )
                return
            }
            // Failure state is written only while the active user id still equals conversationId
            // and its owner still equals ownerId. Otherwise only an IOException retry is scheduled
            // further down.
            if (chatRepository.sessionManager.userId == conversationId &&
                chatRepository.ownerIdOf(conversationId) == ownerId
            ) {
                // ApiExceptions are handled here when allowRetry is set, and for code 53004 even
                // when it is not. For example, allowRetry false with code 53001 skips this block,
                // while 53004 enters it.
                if (error is ApiException && (allowRetry || error.code == 53004)) {
                    // Onboarding JSON is attached only once. If the message has none yet and a
                    // request exists, the request is encoded into the message and the message is
                    // flagged as onboarding, so retryOnboardingReply can use it later.
                    if (messageRef.element.onboardingRequestJson == null) {
                        val request = assistantMsgRef.element
                        if (request != null) {
                            messageRef.element = messageRef.element
                                .copy(onboardingRequestJson = request.encode())
                                .markAsOnboarding()
                        }
                    }
                    messageRef.element = messageRef.element.withErrorCode(error.code)
                    // Codes 53001 to 53004 count as onboarding errors. They are reported to the
                    // progress tracker and also trigger a background refresh of onboarding status.
                    val isOnboardingError = listOf(53001, 53002, 53003, 53004).contains(error.code)
                    chatRepository.onboardingManager.progress().onSendFailed(conversationId, clientMsgId, isOnboardingError)
                    if (isOnboardingError) {
                        chatRepository.repositoryScope.launch(launchContext) {
                            chatRepository.refreshOnboardingStatus()
                        }
                    }
                }
                SomoLog.e(chatRepository.logTag, "\u53d1\u9001\u6d88\u606f\u5931\u8d25: " + error)
                chatRepository.sendingQueue.remove(clientMsgId)

                val failed = messageRef.element.copy(status = MessageStatus.FAILED)
                messageRef.element = failed
                // With allowRetry false, the FAILED copy is only updated and delivered is false.
                // With allowRetry true, it is saved and reloaded, and isDelivered sets the flag
                // sent in SendResult.
                val delivered = if (!allowRetry) {
                    chatRepository.updateMessage(failed)
                    false
                } else {
                    chatRepository.isDelivered(chatRepository.saveAndReload(failed))
                }

                // A message carrying onboarding JSON that failed with a non-API error retries its
                // onboarding reply directly. Otherwise an IOException schedules a background retry
                // using the snapshot taken on the next line, so later Ref changes do not alter
                // what is retried.
                if (messageRef.element.onboardingRequestJson != null && error !is ApiException) {
                    chatRepository.retryOnboardingReply(messageRef.element, ownerId)
                } else if (error !is CancellationException && error is IOException) {
                    val message = messageRef.element
                    chatRepository.repositoryScope.launch(launchContext) {
                        chatRepository.scheduleRetry(message, ownerId, replyMessageId, weather)
                    }
                }
                // On failure, the third SendResult flag is always false.
                chatRepository.emitTo(chatRepository.sendResults, SendResult(clientMsgId, delivered, false))
                return
            }
            // Stale session: nothing is written or emitted. The launched block reads messageRef
            // only when it runs, so it sees whatever the Ref holds at that time.
            if (error !is CancellationException && error is IOException) {
                chatRepository.repositoryScope.launch(launchContext) {
                    chatRepository.scheduleRetry(messageRef.element, ownerId, replyMessageId, weather)
                }
            }
            return
        }

        val response = result.getOrNull()
        // If the session changed during the send, a non-null response is stored through
        // saveResponseForStaleSession with the DAO passed in. Nothing is emitted.
        if (chatRepository.sessionManager.userId != conversationId ||
            chatRepository.ownerIdOf(conversationId) != ownerId
        ) {
            if (response != null) {
                chatRepository.saveResponseForStaleSession(response, messageRef.element, messageDao, replyMessageId, weather)
            }
            return
        }
        chatRepository.currentChatContext()
        chatRepository.sendingQueue.remove(clientMsgId)

        // A success with no data is treated as a failure, with the same FAILED and delivered logic
        // as the error path. It then always calls retryOnboardingReply, whether or not onboarding
        // JSON is set.
        if (response == null) {
            SomoLog.e(
                chatRepository.logTag,
                "\u53d1\u9001\u6210\u529f\u4f46 data \u4e3a null\uff0c\u964d\u7ea7\u4e3a FAILED: clientMsgId=" + clientMsgId
            )
            val failed = messageRef.element.copy(status = MessageStatus.FAILED)
            messageRef.element = failed
            val delivered = if (!allowRetry) {
                chatRepository.updateMessage(failed)
                false
            } else {
                chatRepository.isDelivered(chatRepository.saveAndReload(failed))
            }
            chatRepository.retryOnboardingReply(messageRef.element, ownerId)
            chatRepository.emitTo(chatRepository.sendResults, SendResult(clientMsgId, delivered, false))
            return
        }

        val messages = response.toChatMessages(clientMsgId, timestamp, conversationKey)
        // Only a send with allowRetry false and no onboarding content goes through
        // handleRegularReply. With allowRetry true, the merge path below runs even for plain
        // replies.
        if (!allowRetry && !chatRepository.onboardingManager.hasOnboardingContent(messages)) {
            handleRegularReply(scope, response, weather)
            return
        }

        val chatContext = chatRepository.currentChatContext()
        // buildMessages merges the mapped messages with dialogue state, passing the current chat's
        // user context when one exists.
        val merged: List<ChatMessage> = chatRepository.onboardingManager.buildMessages(
            messages, dialogueStateStore, true, userContext = chatContext?.userContext
        )
        chatRepository.currentChatContext()
        // Only the merged entry for this send's clientMsgId is upserted; the other entries only
        // affect the image flag below.
        val current = merged.firstOrNull { it.clientMsgId == clientMsgId }
        if (current != null) {
            chatRepository.upsertMessage(current)
        }
        // handled is true only when this send's entry has onboarding replyStatus PENDING, DONE or
        // INTERRUPTED. A null payload or any other status, such as "FAILED", counts as not
        // handled.
        var handled = merged.any {
            it.clientMsgId == clientMsgId &&
                listOf("PENDING", "DONE", "INTERRUPTED").contains(it.onboardingPayload?.replyStatus)
        }
        // When not handled, the message becomes FAILED, is saved and reloaded, and handled takes
        // the delivered flag. With onboarding JSON, the onboarding reply is retried; without it,
        // progress is reset and onboarding is exited in the background.
        if (!handled) {
            val failed = messageRef.element.copy(status = MessageStatus.FAILED)
            messageRef.element = failed
            handled = chatRepository.isDelivered(chatRepository.saveAndReload(failed))
            if (messageRef.element.onboardingRequestJson != null) {
                chatRepository.retryOnboardingReply(messageRef.element, ownerId)
            } else {
                chatRepository.onboardingManager.progress().reset(conversationId)
                chatRepository.repositoryScope.launch(launchContext) {
                    chatRepository.exitOnboarding()
                }
            }
        }
        // The image flag is set by any merged message of type IMAGE_GENERATION, not only by this
        // send's entry.
        val hasImageGeneration = merged.any { it.messageType == MessageType.IMAGE_GENERATION }
        chatRepository.emitTo(chatRepository.sendResults, SendResult(clientMsgId, handled, hasImageGeneration))
    }

    /**
     * Finalises a plain reply. aiConversation is used only when its type is null or TEXT, and
     * textDto is the first TEXT entry in conversations; together with the top-level response
     * fields, they are the sources for each field below.
     */
    private suspend fun handleRegularReply(scope: CoroutineScope, response: MessageResponse, weather: String?) {
        val aiConversation = response.aiConversation?.takeIf {
            it.messageType == null || it.messageType == MessageType.TEXT.code
        }
        val textDto = response.conversations?.firstOrNull { it.messageType == MessageType.TEXT.code }

        // Blank ids count as missing. The first non-blank id from aiConversation, then the
        // response, then textDto wins.
        val messageId = aiConversation?.messageId?.takeIf { !it.isBlank() }
            ?: response.messageId?.takeIf { !it.isBlank() }
            ?: textDto?.messageId?.takeIf { !it.isBlank() }

        // Priority is aiConversation, then createdTime, then createTime. For example, 1700000000
        // becomes 1700000000000, while 1700000000000 is kept unchanged.
        val createTime = aiConversation?.createTime ?: response.createdTime ?: response.createTime
        // Timestamps below 10^10 are in seconds and are converted to milliseconds
        val createTimeMillis = createTime?.toLong()?.let { if (it < 10000000000L) it * 1000L else it }

        // Parsing is lenient. A parse failure leaves the city null, and a failure reading weather
        // does not discard a city already read.
        val extra = aiConversation?.extra ?: response.extra
        var extraCity: String? = null
        var extraWeather: String? = null
        if (extra != null) {
            val json: JsonObject? = try {
                val parsed = Gson().fromJson(extra, JsonObject::class.java)
                extraCity = parsed.get("city")?.takeIf { !it.isJsonNull }?.asString
                parsed
            } catch (e: Throwable) {
                null
            }
            if (json != null) {
                extraWeather = try {
                    json.get("weather")?.takeIf { !it.isJsonNull }?.asString
                } catch (e: Throwable) {
                    null
                }
            }
        }
        // The city falls back to replyMessageId, and weather falls back to the value loaded at the
        // start of the send.
        val resolvedCity = extraCity ?: replyMessageId
        val resolvedWeather = extraWeather ?: weather

        // Without a messageId, the message is marked FAILED, updated and reported undelivered, and
        // no conversation entries are processed.
        if (messageId == null) {
            SomoLog.w(
                chatRepository.logTag,
                "\u53d1\u9001\u6210\u529f\u4f46 messageId \u4e3a\u7a7a\uff0c\u964d\u7ea7\u4e3a FAILED: clientMsgId=" + clientMsgId
            )
            val failed = messageRef.element.copy(status = MessageStatus.FAILED)
            messageRef.element = failed
            chatRepository.updateMessage(failed)
            chatRepository.emitTo(chatRepository.sendResults, SendResult(clientMsgId, false, false))
            return
        }

        // Content comes from the TEXT dto first, then aiConversation, then the existing message.
        // extraContent is parsed only from the dto or response extra, never from the old message's
        // extra.
        val query = textDto?.query ?: aiConversation?.query ?: messageRef.element.query
        val replies = textDto?.replies ?: aiConversation?.replies ?: messageRef.element.replies
        val resolvedExtra = textDto?.extra ?: extra ?: messageRef.element.extra
        val updated = messageRef.element.copy(
            messageId = messageId,
            createTime = createTimeMillis,
            query = query,
            replies = replies,
            city = resolvedCity,
            weather = resolvedWeather,
            extra = resolvedExtra,
            extraContent = ExtraParser.parse(textDto?.extra ?: extra, false)
        )
        messageRef.element = updated
        // The same value is upserted and then updated before afterMessageSent runs.
        // refreshAfterReply is launched without waiting for it.
        chatRepository.upsertMessage(updated)
        chatRepository.updateMessage(messageRef.element)
        chatRepository.afterMessageSent()

        val launchContext = scope.coroutineContext[ChatContextElement] ?: EmptyCoroutineContext
        chatRepository.repositoryScope.launch(launchContext) {
            chatRepository.refreshAfterReply()
        }

        // IMAGE_GENERATION entries already stored under their messageId with that type are
        // skipped. A failed lookup is treated as not found.
        val imageMessages = response.conversations
            ?.filter { it.messageType == MessageType.IMAGE_GENERATION.code }
            ?: emptyList()
        for (dto in imageMessages) {
            try {
                val existingId = dto.messageId?.takeIf { it.isNotEmpty() }
                if (existingId != null) {
                    val entity = runCatching { chatRepository.messageDao().findByMessageId(existingId) }.getOrNull()
                    // Skip image generations that are already stored
                    if (entity != null && entity.messageType == MessageType.IMAGE_GENERATION.code) {
                        continue
                    }
                }
                // An empty clientMsgId gets a random UUID, and a clientSeqId of zero or less takes
                // the next value from the shared counter.
                val imageClientMsgId = dto.clientMsgId.takeIf { it.isNotEmpty() } ?: UUID.randomUUID().toString()
                val seqId = dto.clientSeqId.takeIf { it > 0L } ?: ClientSeqIdGenerator.counter.incrementAndGet()
                val imageMessage = dto.toImageGenerationMessage(
                    chatRepository.currentConversationKey(), imageClientMsgId, seqId
                )
                chatRepository.updateMessage(imageMessage)
                chatRepository.emitTo(chatRepository.messageUpdates, imageMessage)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                SomoLog.e(
                    chatRepository.logTag,
                    "\u5904\u7406 conversations \u4e2d\u7684 IMAGE_GENERATION \u5931\u8d25: messageId=" +
                        dto.messageId + " err=" + e
                )
            }
        }

        // Mindfulness and white-noise entries are filtered by type and passed on, even when the
        // lists are empty.
        val mindfulnessMessages = response.conversations
            ?.filter { it.messageType == MessageType.MINDFULNESS_COMPONENT.code }
            ?: emptyList()
        chatRepository.handleMindfulnessMessages(mindfulnessMessages)

        val whiteNoiseMessages = response.conversations
            ?.filter { it.messageType == MessageType.WHITE_NOISE_COMPONENT.code }
            ?: emptyList()
        chatRepository.handleWhiteNoiseMessages(whiteNoiseMessages)

        // Success always reports delivered. The image flag is true whenever the response held any
        // IMAGE_GENERATION entry, even if all were skipped as already stored.
        chatRepository.emitTo(
            chatRepository.sendResults,
            SendResult(clientMsgId, true, imageMessages.isNotEmpty())
        )
    }
}

/*
 * Sends one user message and settles its pending reply by starting the weather lookup and the send
 * request in parallel while the pending reply is saved, emitted and marked in flight. A failed
 * request marks the reply FAILED and may start a background retry, and a response with no data or
 * no usable messageId also ends as FAILED. Otherwise the reply is filled with the server
 * messageId, time, city and weather, and image-generation conversations from the response are
 * stored and emitted. The reply is shared through a Ref, so each copy assigned here is seen by
 * whoever holds that Ref.
 */
package chat.repository

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.soltarex.somo.basework.common.utils.SomoLog
import java.io.IOException
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import app.message.Message2
import app.message.MessageStatus
import app.message.MessageType
import y5.ClientSeqIdGenerator

/** sendMessage 内部的协程块：并行取天气 + API 调用，处理响应或错误。 */
private suspend fun ChatRepositoryImpl.sendMessageCoroutine(
    pendingReply: Ref.ObjectRef<Message2>,
    clientMsgId: String,
    clientSeq: Long,
    content: String,
    clientCity: String?,
) = coroutineScope {
            val deferredMsg = async { loadLocalWeather() }

            // The request awaits the same weather deferred before sending, and its Result carries
            // either the response or the error.
            val deferredNetwork = async {
                requestSendMessage(clientMsgId, clientSeq, content, clientCity, deferredMsg.await())
            }

            saveOrUpdate(pendingReply.element)
            messageUpdates.emit(pendingReply.element)
            inFlightRegistry.setInFlight(clientMsgId, true)

            // A second await returns the already computed value without reloading; it is kept for
            // the retry and as the fallback weather.
            val localWeather = deferredMsg.await()

            val networkResult = deferredNetwork.await()
            val error = networkResult.exceptionOrNull()
            if (error != null) {
                SomoLog.e(tag, "发送消息失败: $error")
                sendTracker.finish(clientMsgId)
                pendingReply.element = pendingReply.element.copy(state = MessageStatus.FAILED)
                saveOrUpdate(pendingReply.element)
                // 网络异常（非取消）时在后台重试
                if (error !is CancellationException && error is IOException) {
                    // Only IOException failures are retried, and the retry is launched in the
                    // outer scope, so this block returns without waiting for it.
                    scope.launch { retryPendingSend(clientMsgId, clientCity, localWeather) }
                }
                return@coroutineScope
            }
            val chatResponse = networkResult.getOrNull()
            // The tracker is finished before the data check, so the null-data case below is
            // covered as well.
            sendTracker.finish(clientMsgId)

            if (chatResponse == null) {
                SomoLog.e(tag, "发送成功但 data 为 null，降级为 FAILED: clientMsgId=$clientMsgId")
                pendingReply.element = pendingReply.element.copy(state = MessageStatus.FAILED)
                saveOrUpdate(pendingReply.element)
                return@coroutineScope
            }

            // 发送成功：从 aiConversation 提取 messageId 用于撤回功能
            val aiConversation = chatResponse.aiConversation
            // Only the first TEXT conversation is consulted, and only when neither aiConversation
            // nor the outer data has a non-empty messageId.
            val firstTextConversation = chatResponse.conversations?.firstOrNull { conv ->
                conv.messageType == MessageType.TEXT.code
            }

            // messageId 依次取 aiConversation、外层 data、首条 TEXT 会话
            val realMessageId = aiConversation?.messageId?.takeIf { it.isNotEmpty() }
                ?: chatResponse.messageId?.takeIf { it.isNotEmpty() }
                ?: firstTextConversation?.messageId?.takeIf { it.isNotEmpty() }
            // Example: a raw value of 1_234_567_890 is below 10_000_000_000 and is treated as
            // seconds, giving 1_234_567_890_000 ms, while larger values are kept as milliseconds.
            val rawCreateTime = aiConversation?.createTime
                ?: chatResponse.createdTime
                ?: chatResponse.createTime
            // 秒级时间戳换算为毫秒
            val realCreateTime = rawCreateTime?.toLong()?.let { raw ->
                if (raw < 10_000_000_000L) raw * 1000L else raw
            }

            var serverCity: String? = null
            var serverWeather: String? = null
            val extraStr = aiConversation?.extra ?: chatResponse.extra
            // 读取 extra 中的 city / weather
            if (extraStr != null) {
                // Malformed JSON or non-string values are swallowed here, which leaves the server
                // fields null so the local values are used.
                try {
                    val jsonObj = Gson().fromJson(extraStr, JsonObject::class.java)
                    serverCity = jsonObj.get("city")?.takeIf { !it.isJsonNull }?.asString
                    serverWeather = jsonObj.get("weather")?.takeIf { !it.isJsonNull }?.asString
                } catch (_: Throwable) {
                }
            }
            // Debug：确认服务端是否回传天气字段
            SomoLog.d("SomoCityWeather", "sendMessage city回填: localCity=$clientCity localWeather=$localWeather serverCity=$serverCity serverWeather=$serverWeather extraStr=$extraStr")

            // 服务端值优先，缺失时用本地值
            val finalCity = serverCity ?: clientCity
            val finalWeather = serverWeather ?: localWeather

            // messageId 提取不到 → 不能当成功。
            if (realMessageId == null) {
                // The city and weather resolved above are dropped here, and only the state is
                // changed.
                SomoLog.w(tag, "发送成功但 messageId 为空，降级为 FAILED: clientMsgId=$clientMsgId")
                pendingReply.element = pendingReply.element.copy(state = MessageStatus.FAILED)
                saveOrUpdate(pendingReply.element)
                return@coroutineScope
            }

            // The state is not set in this copy, so the reply keeps the state it had when it was
            // passed in.
            pendingReply.element = pendingReply.element.copy(
                messageId = realMessageId, createdTime = realCreateTime,
                city = finalCity, weather = finalWeather,
            )
            saveOrUpdate(pendingReply.element)
            checkAndNotifyCanGenerate()

            // This launch is not awaited, so the image handling below runs alongside the refresh.
            scope.launch { refreshAfterSend() }

            // 将 conversations 中的图片生成消息落库并推送
            (chatResponse.conversations?.filter { it.messageType == MessageType.IMAGE_GENERATION.code } ?: emptyList())
                .forEach { imgMsg ->
                    try {
                        val imgId = imgMsg.messageId?.takeIf { it.isNotEmpty() }
                        if (imgId != null) {
                            // 本地已存在同 id 的图片生成消息则跳过
                            val existing = runCatching { messageDao.getMessageById(imgId) }.getOrNull()
                            // A failed lookup counts as absent, and a message with this id but
                            // another type does not block the insert.
                            if (existing != null &&
                                existing.messageType == MessageType.IMAGE_GENERATION.code
                            ) return@forEach
                        }
                        val resolvedUuid = imgMsg.clientMsgId.takeIf { it.isNotEmpty() } ?: UUID.randomUUID().toString()
                        // For example, a clientSeqId of 0 is replaced by the next generated
                        // sequence.
                        val resolvedSeq = imgMsg.clientSeqId.takeIf { it > 0L } ?: ClientSeqIdGenerator.next()
                        val imgEntity = imgMsg.toImageGenerationMessage(
                            session.getUserId(),
                            resolvedUuid,
                            resolvedSeq,
                        )
                        saveOrUpdate(imgEntity)
                        messageUpdates.emit(imgEntity)
                    } catch (e: CancellationException) {
                        // Cancellation is rethrown so that it stops the loop, while any other
                        // error is logged and the next entry is still processed.
                        throw e
                    } catch (e: Throwable) {
                        SomoLog.e(tag, "处理 conversations 中的 IMAGE_GENERATION 失败: messageId=${imgMsg.messageId} err=$e")
                    }
                }
}

/*
 * Collects unrelated static helpers in the companion of an abstract class: image size and scale
 * checks, merging of chat messages from personalized pushes and AI replies, Motion Photo XMP
 * writing, push intent parsing and dispatch, reactive callable shortcuts and queue draining,
 * conversion of reflected Kotlin types to Java types, and stream, checksum and formatting
 * utilities. The only shared mutable state is the cached reflective SystemProperties method. Most
 * helpers stand alone. toJavaType, toParameterizedType and toJavaTypeProjection recurse into one
 * another, drainLoop relies on checkDone to decide when to stop, and isEncodedImageBigEnough
 * delegates to isImageBigEnough.
 */
package app.util2

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.FileUtils
import android.os.SystemClock
import android.support.v4.media.b
import android.text.TextUtils
import annotationargs.AnnotationArgument
import annotationargs.ClassLiteralArgument
import annotationargs.PrimitiveArgument
import bubble.BubbleDeletionCodec
import chatapi.ChatRepository
import classfunctions.ClassMapBoundFunction
import collect.ArrayListBuilder
import com.adobe.xmp.XMPException
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.heytap.msp.push.callback.IDataMessageCallBackService
import com.heytap.msp.push.mode.BaseMode
import com.heytap.msp.push.mode.DataMessage
import com.soltarex.somo.feature.chat.data.api.dto.MessageDto
import com.soltarex.somo.feature.chat.data.api.dto.MessageResponse
import com.soltarex.somo.feature.chat.domain.deletion.BubbleDeletionSnapshot
import com.soltarex.somo.feature.chat.onboarding.OnboardingPayload
import com.soltarex.somo.feature.chat.personalized.MergePlan
import com.soltarex.somo.feature.chat.repository.ChatRepositoryImpl
import com.soltarex.somo.feature.push.personalized.PersonalizedPushMessage
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoisePlayerActivity
import composite.ChainedCompositeItem
import composite.CompositeItem
import composite.EmptyCompositeItem
import drawable.ListenerAwareDrawable
import drawable.VisibilityListener
import encoded.EncodedImageInfo
import app.chat.model.ChatMessage
import entity.MessageStatus
import filelog.FileLog
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.lang.reflect.Proxy
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Arrays
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.concurrent.Callable
import java.util.zip.CRC32
import jvmtypes.ClassIdentifier
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.suspendCancellableCoroutine
import mapfunctions.MapBoundFunction
import mapping.Mappings
import motion.MotionPhotoInfo
import names.QualifiedName
import org.json.JSONException
import org.json.JSONObject
import pooled.PooledInputStream
import proxyhandlers.ProxyInvocationHandler
import pushcodec.PushCodec
import pushcommands.CommandPushMessage
import pushcore.PushManager
import pushstats.PushStats
import pushtasks.CallbackTask
import pushthreads.PushThreads
import resize.ResizeLimits
import rxchecks.NullChecks
import rxdisposables.NoOpDisposable
import rxdrain.QueueDrainObserver
import rxfunctions.Mapper
import rxhandles.DisposableHandle
import rxobservers.ObserverAdapter
import rxqueues.SimpleQueue
import scaling.ScaleMode
import textjoin.TextJoin
import timing.LabelTiming
import timing.MinuteTiming
import timing.TimingConfig
import timing.TimingContext
import timing.TimingStrategy
import timing.ValueTiming
import typeimpl.ReflectTypeImpl
import xmpfactory.XmpFactory
import xmpmeta.XmpMetadata
import xmpoptions.XmpPropertyFlags

/**
 * Subclasses supply describe(). Because kind is a fixed val of 24, toString always returns
 * describe() and the fallback branch is never taken.
 */
abstract class MiscUtils {
	val kind: Int = 24

	override fun toString(): String {
		return when (kind) {
			24 -> describe()
			else -> super.toString()
		}
	}

	abstract fun describe(): String

	companion object {
		const val ZERO_INT: Int = 0
		const val ZERO_VALUE: Int = 0

		/** 按 4/3 放大后的宽高是否都达到限制（未给限制时为 2048） */
		fun isImageBigEnough(width: Int, height: Int, limits: ResizeLimits?): Boolean {
			// Both dimensions are multiplied by 4/3 and truncated before the comparison, and 2048
			// is used for both when limits is null. Example: 1536 becomes 2048 and passes, while
			// 1535 becomes 2046 and fails.
			return if (limits == null) {
				(width * 1.3333334f).toInt() >= 2048.0f && (height * 1.3333334f).toInt() >= 2048
			} else {
				(width * 1.3333334f).toInt() >= limits.width && (height * 1.3333334f).toInt() >= limits.height
			}
		}

		/** 旋转 90/270 度时交换宽高后再判断 */
		fun isEncodedImageBigEnough(image: EncodedImageInfo?, limits: ResizeLimits?): Boolean {
			// A null image is reported as not big enough.
			if (image == null) {
				return false
			}
			image.parseMetadataIfNeeded()
			val rotation = image.rotation
			// For a rotation of 90 or 270 the stored width and height are passed swapped, so the
			// check applies to the displayed orientation. Example: a 1536x3000 image rotated 90 is
			// checked as width 3000 and height 1536.
			if (rotation != 90 && rotation != 270) {
				image.parseMetadataIfNeeded()
				val width = image.width
				image.parseMetadataIfNeeded()
				return isImageBigEnough(width, image.height, limits)
			}
			image.parseMetadataIfNeeded()
			val height = image.height
			image.parseMetadataIfNeeded()
			return isImageBigEnough(height, image.width, limits)
		}

		/**
		 * Merges source into target in place and recurses when both sides hold a map under the
		 * same key. Null source values are skipped, so they never remove or overwrite target
		 * entries, and any other value replaces the old one. Example: target {a:{x:1}} merged with
		 * {a:{y:2}, b:null} gives {a:{x:1,y:2}}.
		 */
		fun deepMerge(source: Map<*, *>, target: LinkedHashMap<String, Any?>) {
			for ((rawKey, value) in source) {
				// Keys must be Strings. Any other key type fails this cast with
				// ClassCastException.
				val key = rawKey as String
				if (value != null) {
					val existing = target[key]
					if (value is Map<*, *> && existing is Map<*, *>) {
						// The existing nested map is copied into a fresh LinkedHashMap before the
						// recursion, so the original nested map object is not modified. The copy
						// then replaces it in target.
						val merged = LinkedHashMap<String, Any?>()
						for ((existingKey, existingValue) in existing) {
							merged[existingKey as String] = existingValue
						}
						deepMerge(value, merged)
						target[key] = merged
						continue
					}
					target[key] = value
				}
			}
		}

		/** 将颜色的 alpha 按 0..255 的系数缩放 */
		fun multiplyAlpha(color: Int, alpha: Int): Int {
			// An alpha of 255 keeps the color as it is and an alpha of 0 clears the alpha byte, so
			// both skip the arithmetic.
			if (alpha == 255) {
				return color
			}
			if (alpha == 0) {
				return color and 0xffffff
			}
			// Adding alpha shr 7 raises 128..254 by one, so the shift by 8 approximates division
			// by 255. Example: a color alpha of 0x80 with alpha 128 gives 128 * 129 = 16512, which
			// shifted right by 8 is 64. The result has alpha 0x40 and unchanged RGB.
			return (color and 0xffffff) or ((((color ushr 24) * (alpha + (alpha shr 7))) shr 8) shl 24)
		}

		/** 将个性化推送消息合并进本地消息列表；数据不完整或与列表冲突时返回 null */
		fun planPersonalizedMerge(messages: ArrayList<ChatMessage>, message: PersonalizedPushMessage): MergePlan? {
			// Any missing identifier aborts the merge with null.
			val userId = message.userId ?: return null
			val messageId = message.messageId ?: return null
			val clientMsgId = message.clientMsgId ?: return null
			val clientSeqId: Long = message.clientSeqId ?: return null
			// These two checks treat two cases as conflicts and return null: a list that holds
			// another user's messages, and a local message that reuses this clientMsgId under a
			// different messageId.
			if (messages.any { it.userId != userId }) {
				return null
			}
			if (messages.any { it.clientMsgId == clientMsgId && it.messageId != messageId }) {
				return null
			}
			// sameMessage holds all local copies of this server message. latest is the copy with
			// the greatest updateTime, where a missing time counts as 0.
			val sameMessage = messages.filter { it.messageId == messageId }
			val latest = sameMessage.maxByOrNull { it.updateTime ?: 0L }
			val aiReply = message.aiReply
			// replyCleared is true when the push carries no reply text. Otherwise it is carried
			// over if any local copy had its reply cleared.
			val replyCleared = if (aiReply != null && aiReply.length != 0) {
				sameMessage.any { it.replyCleared }
			} else {
				true
			}
			// Push times are in seconds and are converted to milliseconds. A null time throws
			// IllegalArgumentException, and overflow throws ArithmeticException.
			val createTimeMs = Math.multiplyExact(requireNotNull(message.createTime).toLong(), 1000L)
			var updateTimeMs = Math.multiplyExact(requireNotNull(message.updateTime).toLong(), 1000L)
			// newerLocal is kept only when the local copy was updated after the push, for example
			// local 5000 against push 3000. Its reply and updateTime then win below.
			val newerLocal = if (latest != null && (latest.updateTime ?: 0L) > updateTimeMs) latest else null
			// The bubble deletion snapshot from the push extra is merged with every local snapshot
			// in list order. If the push has none, the first local snapshot seeds it.
			var snapshot: BubbleDeletionSnapshot? = BubbleDeletionCodec.parse(message.extra, true)
			for (localSnapshot in sameMessage.mapNotNull { it.bubbleDeletion }) {
				snapshot = snapshot?.merge(localSnapshot) ?: localSnapshot
			}
			// extra starts from the latest local extra, so local-only keys survive. Push keys are
			// then deep-copied over it, except keys that begin with _local.
			val extra = OnboardingPayload.parseJsonObject(latest?.extra) ?: JsonObject()
			OnboardingPayload.parseJsonObject(message.extra)?.entrySet()?.forEach { (key, value) ->
				if (!key.startsWith("_local")) {
					extra.add(key, value.deepCopy())
				}
			}
			if (snapshot != null) {
				extra.add("bubbleDeletion", JsonParser().parse(BubbleDeletionCodec.serialize(snapshot)))
			}
			// These markers tag the stored message as a personalized push and drop the preview
			// marker.
			extra.addProperty("_localPersonalizedPush", true)
			extra.addProperty("messageScene", "personalizedPush")
			extra.remove("_localPersonalizedPushPreview")
			extra.addProperty("conversationId", message.conversationId)
			val others = messages.filter { it.messageId != messageId }
			// Sequence ids that are already taken by messages with other messageIds.
			val usedSeqIds = LinkedHashSet<Long>()
			for (other in others) {
				usedSeqIds.add(other.clientSeqId)
			}
			// 仅复用本地个性化推送消息的序号
			var seqId = if (latest != null) {
				val flag = OnboardingPayload.parseJsonObject(latest.extra)?.get("_localPersonalizedPush")?.toString()
				val reusable = if (flag == "true") latest else null
				if (reusable != null) reusable.clientSeqId else clientSeqId
			} else {
				clientSeqId
			}
			// On a collision the new id starts one past the largest used id (at least 1) and
			// probes upward, wrapping to 1 at Long.MAX_VALUE. Example: used {3, 5} with seqId 5
			// gives 6, and used {4, 5} with seqId 4 also gives 6.
			if (usedSeqIds.contains(seqId)) {
				val maxUsed = usedSeqIds.maxOrNull() ?: 0L
				seqId = if (maxUsed == Long.MAX_VALUE) 1L else max(0L, maxUsed) + 1L
				while (usedSeqIds.contains(seqId)) {
					seqId = if (seqId == Long.MAX_VALUE) 1L else seqId + 1L
				}
			}
			val status = MessageStatus.COMPLETED
			// Reply priority: a cleared reply gives an empty string. Next comes a newer local
			// reply, falling back to the push reply when that is null. Last is the push reply.
			val reply = if (replyCleared) {
				""
			} else if (newerLocal != null) {
				newerLocal.reply ?: message.aiReply
			} else {
				message.aiReply
			}
			val newerUpdateTime = newerLocal?.updateTime
			if (newerUpdateTime != null) {
				updateTimeMs = newerUpdateTime
			}
			val extraJson = extra.toString()
			// The rebuilt message is appended after all messages with other messageIds, so the
			// older local copies of the same message are left out of the merged list.
			val merged = others + Mappings.withClientSeqId(
				ChatMessage(
					clientMsgId, seqId, messageId, userId, status, null,
					createTimeMs, updateTimeMs, createTimeMs, "", false, reply,
					false, null, null, null, null, null, null, false, 0.0, null, null, null, replyCleared, null, null,
					null, null, null, null, null, null, null, null, null, extraJson, snapshot
				),
				seqId
			)
			val target = merged.first { it.clientMsgId == clientMsgId }
			val byClientId = messages.associateBy { it.clientMsgId }
			// changed holds merged entries that differ from, or are absent in, the input list when
			// matched by clientMsgId. removedIds lists local copies of this message stored under
			// another clientMsgId. maxSeqId is the largest seq id in merged, or 0 when merged is
			// empty.
			val changed = merged.filter { byClientId[it.clientMsgId] != it }
			val removedIds = sameMessage.filter { it.clientMsgId != clientMsgId }.map { it.clientMsgId }
			val maxSeqId = merged.maxOfOrNull { it.clientSeqId } ?: 0L
			return MergePlan(target, changed, removedIds, maxSeqId)
		}

		/** 把 AI 回复补进会话列表，去重后把本地发送的提问对应到服务端消息上 */
		fun mergeAiConversation(
			response: MessageResponse,
			clientMsgId: String,
			clientSeqId: Long,
			query: String
		): ArrayList<MessageDto> {
			// Copies the server list so the response itself is not modified. A null list starts
			// empty.
			val messages = ArrayList<MessageDto>(response.conversations ?: emptyList())
			val aiConversation = response.aiConversation
			if (aiConversation != null) {
				val aiMessageId = aiConversation.messageId
				// The AI conversation is prepended only when it has a non-blank messageId that is
				// not already in the list, so the server's own entry is never duplicated. Missing
				// ids and query fall back to the local values.
				if (aiMessageId != null && !aiMessageId.isBlank() &&
					messages.none { it.messageId == aiConversation.messageId }
				) {
					messages.add(
						0,
						MessageDto(
							aiConversation.clientMsgId ?: clientMsgId,
							aiConversation.clientSeqId ?: clientSeqId,
							aiConversation.messageId, null, 0, aiConversation.messageType ?: 1,
							aiConversation.createTime, aiConversation.updateTime, 0L, aiConversation.query ?: query,
							aiConversation.isInterrupt == 1, null, aiConversation.replies, false,
							null, null, null, null, null, null,
							aiConversation.extra, aiConversation.isSafe == 1, 0.0,
							null, null, null, null, null, null, null, null
						)
					)
				}
			}
			// Duplicates are dropped by messageId, or by clientMsgId when messageId is null, and
			// the first occurrence is kept.
			val distinct = messages.distinctBy { it.messageId ?: it.clientMsgId }
			val candidates = distinct.filter { it.messageType == 1 }
			val aiMessageId = response.aiConversation?.messageId
			// The target is the type 1 entry that matches the AI messageId. Failing that, it is
			// the single type 1 entry with the local clientMsgId, and there is no target when
			// several entries match.
			val target = aiMessageId?.let { id -> candidates.firstOrNull { it.messageId == id } }
				?: candidates.singleOrNull { it.clientMsgId == clientMsgId }
			val result = ArrayList<MessageDto>(distinct.size)
			for (dto in distinct) {
				// Identity comparison picks exactly the chosen instance, even when another entry
				// is equal by value. The target takes the local clientMsgId and clientSeqId, and
				// takes the local query only when its own query is blank.
				if (dto === target) {
					val existingQuery = dto.query ?: ""
					result.add(
						dto.copy(
							clientMsgId = clientMsgId,
							clientSeqId = clientSeqId,
							query = if (existingQuery.isBlank()) query else existingQuery
						)
					)
				} else {
					result.add(dto)
				}
			}
			return result
		}

		/**
		 * The repository is cast to ChatRepositoryImpl, so any other ChatRepository implementation
		 * throws ClassCastException.
		 */
		fun clearPendingFlag(repository: ChatRepository) {
			(repository as ChatRepositoryImpl).setPendingFlag(false)
		}

		/** 为 Drawable 设置回调，支持时再设置可见性监听 */
		fun drawCallback(
			drawable: android.graphics.drawable.Drawable?,
			callback: android.graphics.drawable.Drawable.Callback?,
			listener: VisibilityListener?
		) {
			if (drawable == null) return
			// The callback is always set. The visibility listener is set only on drawables that
			// implement ListenerAwareDrawable, and all other drawables ignore it.
			drawable.callback = callback
			if (drawable is ListenerAwareDrawable) {
				drawable.setVisibilityListener(listener)
			}
		}

		/** 写入 Motion Photo XMP 元数据 */
		@Throws(XMPException::class)
		fun writeBrataVioXmp(info: MotionPhotoInfo, xmpMeta: XmpMetadata) {
			// add schema
			val registry: com.facebook.cache.disk.g_2 = XmpFactory.schemaRegistry
			// Namespace prefixes are registered first so that the prefixed paths used below, such
			// as Container:Directory[1], can be resolved.
			registry.t("http://ns.google.com/photos/1.0/camera/", "Camera")
			registry.t("http://ns.google.com/photos/1.0/container/item/", "Item")
			registry.t("http://ns.google.com/photos/1.0/container/", "Container")
			registry.t("http://com.meizu.media/camera/2.0", "MZCamera")

			// Top-level camera properties mark the image as a motion photo with a presentation
			// timestamp of 0.
			xmpMeta.setProperty("http://ns.google.com/photos/1.0/camera/", "BrataVioPresentationTimestampUs", 0L)
			xmpMeta.setProperty("http://ns.google.com/photos/1.0/camera/", "BrataVio", 1)
			xmpMeta.setProperty("http://ns.google.com/photos/1.0/camera/", "BrataVioVersion", 1)

			// Directory is created as an array. Each item is appended before its fields are set,
			// because the Directory[1] and Directory[2] paths index into items that must already
			// exist.
			xmpMeta.setPropertyWithOptions(
				"http://ns.google.com/photos/1.0/container/",
				"Directory",
				null,
				XmpPropertyFlags(1024)
			)
			// item 1
			xmpMeta.appendArrayItem(
				"Directory",
				XmpPropertyFlags(1024),
				XmpPropertyFlags(256)
			)
			// The first item describes the primary JPEG, with length 0 and padding 8.
			xmpMeta.setPropertyWithOptions(
				"http://ns.google.com/photos/1.0/container/",
				"Container:Directory[1]/Container:Item/Item:Mime",
				"image/jpeg",
				XmpPropertyFlags(16)
			)
			xmpMeta.setPropertyWithOptions(
				"http://ns.google.com/photos/1.0/container/",
				"Container:Directory[1]/Container:Item/Item:Semantic",
				"Primary",
				XmpPropertyFlags(16)
			)
			xmpMeta.setPropertyWithOptions(
				"http://ns.google.com/photos/1.0/container/",
				"Container:Directory[1]/Container:Item/Item:Length",
				"0",
				XmpPropertyFlags(16)
			)
			xmpMeta.setPropertyWithOptions(
				"http://ns.google.com/photos/1.0/container/",
				"Container:Directory[1]/Container:Item/Item:Padding",
				"8",
				XmpPropertyFlags(16)
			)
			// item 2
			xmpMeta.appendArrayItem(
				"Directory",
				XmpPropertyFlags(1024),
				XmpPropertyFlags(256)
			)
			// The second item describes the embedded video. Its MIME type is built from
			// videoFormat and its length is taken from videoLength.
			xmpMeta.setPropertyWithOptions(
				"http://ns.google.com/photos/1.0/container/",
				"Container:Directory[2]/Container:Item/Item:Mime",
				"video/" + info.videoFormat,
				XmpPropertyFlags(16)
			)
			xmpMeta.setPropertyWithOptions(
				"http://ns.google.com/photos/1.0/container/",
				"Container:Directory[2]/Container:Item/Item:Semantic",
				"BrataVio",
				XmpPropertyFlags(16)
			)
			xmpMeta.setPropertyWithOptions(
				"http://ns.google.com/photos/1.0/container/",
				"Container:Directory[2]/Container:Item/Item:Length",
				info.videoLength,
				XmpPropertyFlags(16)
			)
			xmpMeta.setPropertyWithOptions(
				"http://ns.google.com/photos/1.0/container/",
				"Container:Directory[2]/Container:Item/Item:Padding",
				"0",
				XmpPropertyFlags(16)
			)

			// meizu camera xmp
			val livePhotoTimeStamp = xmpMeta.getPropertyString(
				"http://com.meizu.media/camera/2.0",
				"LivePhoto"
			)
			// An existing LivePhoto value keeps everything up to and including its first
			// underscore, and the video length is appended. Example: abc_123 with length 4567
			// becomes abc_4567. A value with no underscore, or with one at index 0, is deleted.
			if (!android.text.TextUtils.isEmpty(livePhotoTimeStamp)) {
				val length = livePhotoTimeStamp.indexOf("_")
				if (length > 0) {
					xmpMeta.setProperty(
						"http://com.meizu.media/camera/2.0",
						"LivePhoto",
						livePhotoTimeStamp.substring(0, length + 1) + info.videoLength
					)
				} else {
					xmpMeta.deleteProperty("http://com.meizu.media/camera/2.0", "LivePhoto")
				}
			}
		}

		/**
		 * Skips exactly count bytes unless the stream ends first, in which case it stops without
		 * an error. When skip returns 0 or less, one byte is read to tell a stalled skip from the
		 * end of the stream, so the loop always makes progress or stops.
		 */
		fun skipFully(stream: PooledInputStream, count: Long) {
			com.facebook.common.internal.Preconditions.checkArgument(count >= 0)
			var remaining = count
			while (remaining > 0) {
				val skipped = stream.skip(remaining)
				if (skipped <= 0) {
					if (stream.read() == -1) break
					remaining -= 1L
				} else {
					remaining -= skipped
				}
			}
		}

		fun relativizePath(name: QualifiedName, prefix: QualifiedName): QualifiedName {
			// name is returned unchanged unless it equals prefix or continues it at a dot
			// boundary. Example: a.bc is not under a.b, because the character after the prefix
			// must be a dot.
			if (name != prefix && !prefix.isRoot()) {
				val nameString = name.asString()
				val prefixString = prefix.asString()
				if (!nameString.startsWith(prefixString) || nameString[prefixString.length] != '.') {
					return name
				}
			}
			// Example: a.b.c relative to a.b gives c, and a.b relative to a.b gives ROOT. A root
			// prefix leaves name as it is.
			if (!prefix.isRoot()) {
				if (name == prefix) {
					return QualifiedName.ROOT
				}
				return QualifiedName(name.asString().substring(prefix.asString().length + 1))
			}
			return name
		}

		fun createScaleStrategy(config: TimingConfig, context: TimingContext): TimingStrategy {
			// Text takes precedence over the enabled flag. In the fallback the offset is clamped
			// to at least 0 and the remainder of 60 to at least 1. Example: offset 75 gives 75 and
			// 1, and offset -5 gives 0 and 60.
			return if (config.hasText) {
				LabelTiming(context, config.text ?: "")
			} else if (context.enabled) {
				ValueTiming(context, config.value)
			} else {
				val offset = config.offset
				val clampedOffset = if (offset < 0) 0 else offset
				val remaining = 60 - clampedOffset
				val clampedRemaining = if (remaining < 1) 1 else remaining
				MinuteTiming(context, clampedOffset, clampedRemaining)
			}
		}

		/**
		 * Shortcut for a Callable source: the value is computed synchronously and the mapped
		 * completable is subscribed directly. It returns false and does nothing when source is not
		 * a Callable, so the caller must then subscribe normally.
		 */
		fun subscribeCallableCompletable(source: Any?, mapper: Mapper<Any, Any>, observer: io.reactivex.CompletableObserver): Boolean {
			if (source is Callable<*>) {
				val completable = try {
					val value = source.call()
					// A null callable result completes the observer at once, without calling
					// mapper.
					if (value != null) {
						val mapped = mapper.apply(value)
						NullChecks.requireNonNull(mapped, "The mapper returned a null CompletableSource")
						mapped as io.reactivex.CompletableSource
					} else {
						null
					}
				} catch (t: Throwable) {
					// Any failure from call, from mapper or from the null check reaches the
					// observer as an error, and true is still returned.
					io.reactivex.exceptions.Exceptions.throwIfFatal(t)
					NoOpDisposable.error(t, observer)
					return true
				}
				if (completable == null) {
					NoOpDisposable.complete(observer)
					return true
				}
				(completable as io.reactivex.Completable).subscribe(observer)
				return true
			} else {
				return false
			}
		}

		/**
		 * Same shortcut as subscribeCallableCompletable, except that the mapped value is a maybe
		 * source subscribed through an ObserverAdapter.
		 */
		fun subscribeCallableMaybe(source: Any?, mapper: Mapper<Any, Any>, observer: io.reactivex.Observer<*>): Boolean {
			if (source is Callable<*>) {
				val maybe = try {
					val value = source.call()
					if (value != null) {
						val mapped = mapper.apply(value)
						NullChecks.requireNonNull(mapped, "The mapper returned a null MaybeSource")
						mapped as io.reactivex.MaybeSource<*>
					} else {
						null
					}
				} catch (t: Throwable) {
					io.reactivex.exceptions.Exceptions.throwIfFatal(t)
					NoOpDisposable.error(t, observer)
					return true
				}
				if (maybe == null) {
					NoOpDisposable.complete(observer)
					return true
				}
				val adapter = ObserverAdapter(observer, 0)
				val maybeSource = maybe as io.reactivex.Maybe<Any?>
				maybeSource.subscribe(adapter)
				return true
			} else {
				return false
			}
		}

		/**
		 * Same pattern for single sources. Here too, a null callable value completes the observer
		 * instead of signalling an error.
		 */
		fun subscribeCallableSingle(source: Any?, mapper: Mapper<Any, Any>, observer: io.reactivex.Observer<*>): Boolean {
			if (source is Callable<*>) {
				val single = try {
					val value = source.call()
					if (value != null) {
						val mapped = mapper.apply(value)
						NullChecks.requireNonNull(mapped, "The mapper returned a null SingleSource")
						mapped as io.reactivex.SingleSource<*>
					} else {
						null
					}
				} catch (t: Throwable) {
					io.reactivex.exceptions.Exceptions.throwIfFatal(t)
					NoOpDisposable.error(t, observer)
					return true
				}

				if (single == null) {
					NoOpDisposable.complete(observer)
					return true
				}
				val adapter = ObserverAdapter(observer, 1)
				val singleSource = single as io.reactivex.Single<Any?>
				singleSource.subscribe(adapter)
				return true
			} else {
				return false
			}
		}

		/**
		 * Parses a push intent into message objects with every registered parser, then hands each
		 * result to every registered processor. A missing argument or unsupported push is only
		 * logged, and the method returns.
		 */
		fun dispatchPushIntent(p: Context?, intent: Intent?, func: IDataMessageCallBackService?) {
			if (p == null) {
				b.o("context is null , please check param of parseIntent()")
				return
			}
			if (intent == null) {
				b.o("intent is null , please check param of parseIntent()")
				return
			}
			if (func == null) {
				b.o("callback is null , please check param of parseIntent()")
				return
			}
			if (!PushManager.instance.isSupportPush(p)) {
				b.o("push is null ,please check system has push")
				return
			}
			var type: Int
			try {
				// The type extra is decoded and parsed as an int. Any failure falls back to 4096,
				// which none of the branches below match.
				type = Integer.parseInt(PushCodec.decode(intent.getStringExtra("type")))
			} catch (e1: Exception) {
				b.o("MessageParser--getMessageByIntent--Exception:" + e1.message)
				type = 4096
			}
			b.e("MessageParser--getMessageByIntent--type:" + type)
			val modes = ArrayList<BaseMode>()
			for (parser in PushManager.instance.parsers) {
				if (parser == null) continue
				// Kind 0 parsers build a command message only for type 4105. Every other parser
				// kind builds a data message for types 4103, 4098 and 4108, and returns null for
				// anything else.
				val mode: BaseMode? = when (parser.kind) {
					0 -> {
						if (4105 == type) {
							var command: CommandPushMessage? = null
							try {
								try {
									command = CommandPushMessage()
									// code starts at -2, so a failure before the code extra is
									// parsed leaves that value. Fields parsed before a failure are
									// kept, and the partial command is still returned.
									command.code = -2
									command.command = Integer.parseInt(PushCodec.decode(intent.getStringExtra("command")))
									command.code = Integer.parseInt(PushCodec.decode(intent.getStringExtra("code")))
									command.content = PushCodec.decode(intent.getStringExtra("content"))
									PushCodec.decode(intent.getStringExtra("appKey"))
									PushCodec.decode(intent.getStringExtra("appSecret"))
									command.appPackage = PushCodec.decode(intent.getStringExtra("appPackage"))
								} catch (e1: Exception) {
									b.e("OnHandleIntent--" + e1.message)
								}
							} catch (e1: Throwable) {
								// errors are swallowed; whatever was parsed is still used
							}
							b.f("a", "parseMessageByIntent() finally will get miniProgramPkg")
							// miniProgramPkg is read raw from the intent, without decoding, and
							// only when the command object exists.
							if (command != null) {
								try {
									b.f("a", "parseMessageByIntent() miniProgramPkg : message is not null and will get miniProgramPkg from intent .")
									command.miniProgramPkg = intent.getStringExtra("miniProgramPkg")
									b.e("OnHandleIntent-message:" + command.toString())
								} catch (e1: Exception) {
									b.e("OnHandleIntent--" + e1.message + " ")
								}
							}
							command
						} else {
							null
						}
					}
					else -> {
						if (4103 == type || 4098 == type || 4108 == type) {
							var message: DataMessage?
							try {
								val parsed = DataMessage()
								parsed.setMessageID(PushCodec.decode(intent.getStringExtra("messageID")))
								parsed.setTaskID(PushCodec.decode(intent.getStringExtra("taskID")))
								parsed.setGlobalId(PushCodec.decode(intent.getStringExtra("globalID")))
								parsed.setAppPackage(PushCodec.decode(intent.getStringExtra("appPackage")))
								parsed.setTitle(PushCodec.decode(intent.getStringExtra("title")))
								parsed.setContent(PushCodec.decode(intent.getStringExtra("content")))
								parsed.setDescription(PushCodec.decode(intent.getStringExtra("description")))
								val notifyId = PushCodec.decode(intent.getStringExtra("notifyID"))
								// An empty notifyID maps to 0. A non-numeric one throws, which
								// makes the whole message null.
								parsed.setNotifyID(if (TextUtils.isEmpty(notifyId)) 0 else Integer.parseInt(notifyId))
								parsed.setMiniProgramPkg(PushCodec.decode(intent.getStringExtra("miniProgramPkg")))
								parsed.setMessageType(type)
								parsed.setEventId(PushCodec.decode(intent.getStringExtra("eventId")))
								parsed.setStatisticsExtra(PushCodec.decode(intent.getStringExtra("statistics_extra")))
								val dataExtra = PushCodec.decode(intent.getStringExtra("data_extra"))
								parsed.setDataExtra(dataExtra)
								var msgCommand = ""
								// msg_command comes from the decoded data_extra JSON. Malformed
								// JSON is logged and leaves the command at 0, while a non-numeric
								// value throws and makes the message null.
								if (!TextUtils.isEmpty(dataExtra)) {
									try {
										msgCommand = JSONObject(dataExtra).optString("msg_command")
									} catch (e1: JSONException) {
										b.e(e1.message)
									}
								}
								var commandValue = 0
								if (!TextUtils.isEmpty(msgCommand)) commandValue = Integer.parseInt(msgCommand)
								parsed.setMsgCommand(commandValue)
								parsed.setBalanceTime(PushCodec.decode(intent.getStringExtra("balanceTime")))
								parsed.setStartDate(PushCodec.decode(intent.getStringExtra("startDate")))
								parsed.setEndDate(PushCodec.decode(intent.getStringExtra("endDate")))
								parsed.setTimeRanges(PushCodec.decode(intent.getStringExtra("timeRanges")))
								parsed.setRule(PushCodec.decode(intent.getStringExtra("rule")))
								parsed.setForcedDelivery(PushCodec.decode(intent.getStringExtra("forcedDelivery")))
								parsed.setDistinctContent(PushCodec.decode(intent.getStringExtra("distinctBycontent")))
								parsed.setAppId(PushCodec.decode(intent.getStringExtra("appID")))
								message = parsed
							} catch (e1: Exception) {
								b.e("OnHandleIntent--" + e1.message)
								message = null
							}
							// The stats report runs even when parsing failed and message is null.
							PushStats.report(p, "push_transmit", message)
							message
						} else {
							null
						}
					}
				}

				if (mode != null) {
					modes.add(mode)
				}
			}

			// Each parsed message goes to every non-null processor. Kind 0 processors run type
			// 4105 commands on the push executor, and other processors post type 4103 data
			// messages to the push handler. Types 4098 and 4108 are parsed and reported but not
			// dispatched here.
			for (baseMode in modes) {
				for (processor in PushManager.instance.processors) {
					if (processor == null) continue

					when (processor.kind) {
						0 -> {
							if (baseMode.getType() == 4105) {
								val command = baseMode as CommandPushMessage
								b.e("mcssdk-CallBackResultProcessor:" + command.toString())
								val task = com.google.common.util.concurrent.z(28, processor, false, command)
								PushThreads.executor.execute(task)
							}
						}
						else -> {
							if (baseMode.getType() == 4103) {
								val message = baseMode as DataMessage
								if (func != null) {
									val task = CallbackTask(processor, message, p, func, 1)
									PushThreads.handler.post(task)
								}
							}
						}
					}
				}
			}
		}

		/**
		 * Non-array classes use Class.getName, and other Type implementations use toString.
		 */
		fun typeToString(type: Type): String {
			return if (type is Class<*>) {
				if (type.isArray) {
					val unwrap = generateSequence<Class<*>>(type) { it.componentType }
					unwrap.last().name + "[]".repeat(unwrap.count() - 1)
				} else {
					type.name
				}
			} else {
				type.toString()
			}
		}

		@Throws(IOException::class)
		fun appendValue(appendable: Appendable, element: Any?, transform: ((Any?) -> CharSequence)?) {
			// When a transform is given, it decides the text for every element. Otherwise null and
			// CharSequence values go through append(CharSequence), which writes null as the four
			// characters null. A Char is appended directly without toString.
			if (transform != null) {
				appendable.append(transform.invoke(element))
			} else {
				if (element == null || element is CharSequence) {
					appendable.append(element as CharSequence?)
				} else if (element is Char) {
					appendable.append(element)
				} else {
					appendable.append(element.toString())
				}
			}
		}

		suspend fun awaitChannelClose(scope: ProducerScope<*>, block: () -> Unit) {
			// Must run in the producer's own coroutine: the current Job has to be the scope
			// itself, or IllegalStateException is thrown. It then suspends until the channel
			// closes.
			if (coroutineContext[Job] !== scope) {
				throw IllegalStateException("awaitClose() can only be invoked from the producer context")
			}
			try {
				suspendCancellableCoroutine<Unit> { continuation ->
					scope.invokeOnClose { continuation.resume(Unit) }
				}
			} finally {
				// block runs in finally, so the cleanup happens both when the channel closes and
				// when the waiting coroutine is cancelled.
				block.invoke()
			}
		}

		fun toFacadeOrOriginal(value: Any?, wrapPrimitives: Boolean): Any? {
			if (wrapPrimitives) {
				// With wrapPrimitives set, value must be an AnnotationArgument or null, or the
				// cast throws. A primitive argument with a known type becomes a class literal that
				// names its wrapper class, and everything else is returned unchanged.
				val argument = value as AnnotationArgument?
				if (argument is PrimitiveArgument) {
					val primitiveType = argument.primitiveType
					if (primitiveType != null) {
						val name = ClassIdentifier.topLevel(primitiveType.getWrapperFqName()).asString()
						return ClassLiteralArgument(name)
					}
				}
			}
			return value
		}

		/**
		 * Checksums only the first length bytes. A length beyond the array throws.
		 */
		fun crc32(bytes: ByteArray, length: Int): Long {
			val crc = CRC32()
			crc.update(bytes, 0, length)
			return crc.value
		}

		/**
		 * condition is the caller's no-overflow test. When it is false, an ArithmeticException is
		 * thrown with a message such as overflow: add(1, 2) for the operation add.
		 */
		fun checkLongOverflow(left: Long, right: Long, operation: String, condition: Boolean) {
			if (!condition) {
				val sb = StringBuilder()
				sb.append("overflow: ").append(operation).append("(").append(left).append(", ").append(right).append(")")
				throw ArithmeticException(sb.toString())
			}
		}

		/**
		 * Int variant with the same message format, except that the operation name comes first in
		 * the parameter list.
		 */
		fun checkIntOverflow(operation: String, left: Int, right: Int, condition: Boolean) {
			if (!condition) {
				val sb = StringBuilder()
				sb.append("overflow: ").append(operation).append("(").append(left).append(", ").append(right).append(")")
				throw ArithmeticException(sb.toString())
			}
		}

		/**
		 * A negative value throws IllegalArgumentException. Example: name count with value -1
		 * gives count (-1) must be >= 0. Zero passes.
		 */
		fun requireNonNegative(value: Long, name: String) {
			if (value < 0L) {
				val sb = StringBuilder()
				sb.append(name).append(" (").append(value).append(") must be >= 0")
				throw IllegalArgumentException(sb.toString())
			}
		}

		fun checkDone(
			done: Boolean,
			empty: Boolean,
			observer: io.reactivex.Observer<*>,
			queue: SimpleQueue,
			disposable: DisposableHandle?,
			parent: QueueDrainObserver
		): Boolean {
			// Returns true when draining must stop. On cancellation the queue is cleared and
			// disposed. If the stream is done with an error, the queue is cleared and the error is
			// signalled even if items remain. If it is done and empty, it disposes and completes.
			// Anything else returns false.
			if (!parent.cancelled) {
				if (done) {
					val error = parent.error
					if (error != null) {
						queue.clear()
						disposable?.dispose()
						observer.onError(error)
						return true
					} else {
						if (empty) {
							disposable?.dispose()
							observer.onComplete()
							return true
						} else {
							return false
						}
					}
				} else {
					return false
				}
			} else {
				queue.clear()
				disposable!!.dispose()
				return true
			}
		}

		fun drainLoop(
			queue: SimpleQueue,
			observer: io.reactivex.observers.d_2<*>,
			disposable: DisposableHandle?,
			parent: QueueDrainObserver
		) {
			// missed counts the work signals claimed by this pass. Each inner pass polls until the
			// queue is empty, then subtracts missed from wip. A nonzero result means more signals
			// arrived while draining, so the outer loop runs again instead of returning.
			var missed = 1
			while (true) {
				if (checkDone(parent.done, queue.isEmpty(), observer, queue, disposable, parent)) {
					return
				}
				while (true) {
					// done is read before poll, so a done flag paired with an empty poll is taken
					// as the end of the stream.
					val done = parent.done
					val value = queue.poll()
					val empty = value == null
					if (checkDone(done, empty, observer, queue, disposable, parent)) {
						return
					}
					if (empty) {
						missed = parent.wip.addAndGet(-missed)
						if (missed == 0) {
							return
						}
						break
					}
					parent.accept(value, observer)
				}
			}
		}

		/**
		 * Copies the items into a new builder, skipping nulls and the shared empty item. Each
		 * element is cast to CompositeItem, so any other element type throws.
		 */
		fun filterNonNull(list: ArrayList<*>): ArrayListBuilder {
			val builder = ArrayListBuilder()
			val iterator = list.iterator()
			while (iterator.hasNext()) {
				val item = iterator.next() as CompositeItem?
				if (item != null && item !== EmptyCompositeItem.INSTANCE) builder.add(item)
			}
			return builder
		}

		/**
		 * Converts a reflected Kotlin type to a java.lang.reflect.Type. Type parameters become
		 * type variables, and forceWrapper maps primitives to their wrapper classes. Without
		 * arguments the raw class is returned, and non-array classes with arguments become
		 * parameterized types.
		 */
		fun toJavaType(type: ReflectType, forceWrapper: Boolean): Type {
			val typeImpl = type as ReflectTypeImpl
			val classifier = typeImpl.classifier()
			if (classifier is ReflectTypeParameter) {
				return TypeVariableWrapper(classifier)
			}
			if (classifier !is ReflectClass) {
				throw UnsupportedOperationException("Unsupported type classifier: $typeImpl")
			}
			val jClass: Class<*> = if (forceWrapper) {
				Mappings.javaObjectType(classifier)
			} else {
				(classifier as kotlin.jvm.internal.ClassBasedDeclarationContainer).jClass
			}
			val arguments = typeImpl.arguments()
			if (arguments.isEmpty()) {
				return jClass
			}
			if (!jClass.isArray) {
				return toParameterizedType(jClass, arguments)
			}
			// Primitive arrays have no type argument to convert and are returned directly.
			if (jClass.componentType.isPrimitive) {
				return jClass
			}
			// Object arrays need exactly one projection. Star and in projections return the
			// array class. Invariant and out projections return it only when the element converts to a
			// plain Class. Otherwise they return a generic array type, so Array<out List<String>>
			// becomes a generic array of List<String>.
			val projection = arguments.singleOrNull()
				?: throw IllegalArgumentException("kotlin.Array must have exactly one type argument: $typeImpl")
			val variance = projection.variance
			val elementType = projection.type
			return when (variance) {
				null, Variance.IN -> jClass
				Variance.INVARIANT, Variance.OUT -> {
					val javaElementType = toJavaType(elementType, false)
					if (javaElementType is Class<*>) {
						jClass
					} else {
						GenericArrayTypeWrapper(javaElementType)
					}
				}
			}
		}

		/**
		 * Divides the target size by the source size on each axis. FILL takes the larger ratio so
		 * that both axes cover the target, and FIT takes the smaller so that both fit. Example:
		 * 100x200 to 50x50 gives 0.5 and 0.25, so FILL returns 0.5 and FIT returns 0.25. A zero
		 * source size gives an infinite or NaN ratio.
		 */
		fun computeScale(srcWidth: Int, srcHeight: Int, dstWidth: Int, dstHeight: Int, mode: ScaleMode): kotlin.Double {
			// 目标宽/高除以原始宽/高
			val scaleWidth = dstWidth.toDouble() / srcWidth.toDouble()
			val scaleHeight = dstHeight.toDouble() / srcHeight.toDouble()

			return when (mode) {
				ScaleMode.FILL -> max(scaleWidth, scaleHeight)
				ScaleMode.FIT -> min(scaleWidth, scaleHeight)
				else -> throw NoWhenBranchMatchedException()
			}
		}

		fun unionCollections(
			collection: Collection<Any?>?,
			collection2: Collection<Any?>,
		): Collection<Any?>? {
			// The first collection itself is returned when the second is empty, even if the first
			// is null. The second collection itself is returned when the first is null.
			if (collection2.isEmpty()) return collection
			if (collection == null) return collection2
			// A LinkedHashSet first argument is changed in place and returned, so the caller must
			// own it. Other collections are copied into a new LinkedHashSet, which keeps the order
			// and drops duplicates.
			if (collection is LinkedHashSet) {
				collection.addAll(collection2)
				return collection
			}
			val union = LinkedHashSet<Any?>(collection)
			union.addAll(collection2)
			return union
		}

		fun copyDrawableState(target: Drawable?, source: Drawable?) {
			// Skips when either drawable is null or both are the same object. Visibility is copied
			// with restart set to false, and the state is copied last.
			if (source != null && target != null && target !== source) {
				target.bounds = source.bounds
				target.changingConfigurations = source.changingConfigurations
				target.level = source.level
				target.setVisible(source.isVisible, false)
				target.state = source.state
			}
		}

		/** 合并条目：跳过空条目、展开链式条目，只剩一个时直接返回它 */
		fun combineItems(debugName: String, items: Iterable<*>): CompositeItem? {
			// Flattening goes one level only: the inner items of a chain are added as they are,
			// without being checked again. A null element is not the empty item, so it is added.
			val builder = ArrayListBuilder()
			val empty = EmptyCompositeItem.INSTANCE
			for (element in items) {
				val item = element as CompositeItem?
				if (item !== empty) {
					if (item is ChainedCompositeItem) {
						builder.addAll(Arrays.asList(*item.items))
						continue
					}
					builder.add(item)
				}
			}
			return when (builder.itemCount) {
				0 -> empty
				1 -> builder.get(0) as CompositeItem?
				else -> ChainedCompositeItem(debugName, builder.toArray(arrayOfNulls<CompositeItem>(0)) as Array<CompositeItem>)
			}
		}

		fun createProxyInstance(proxyClass: Class<*>, values: Map<*, *>, methods: List<*>): Any {
			// Both helpers are wrapped in lazy, so each is computed at most once, on first access.
			val mapLazy = lazy(MapBoundFunction(values, 29))
			val classLazy = lazy(ClassMapBoundFunction(13, proxyClass, values))
			// The proxy implements only proxyClass and is defined in that class's loader. Every
			// call goes to ProxyInvocationHandler along with the values map, the two lazies and
			// the method list.
			return Proxy.newProxyInstance(
				proxyClass.classLoader,
				arrayOf(proxyClass),
				ProxyInvocationHandler(proxyClass, values, classLazy, mapLazy, methods)
			)
		}

		fun createWhiteNoiseIntent(context: Context, sceneId: String?, backgroundUrl: String?, lines: List<String>): Intent {
			val intent = Intent(context, WhiteNoisePlayerActivity::class.java)
			intent.putExtra("white_noise_player_scene_id", sceneId)
			intent.putExtra("white_noise_player_loading_background_url", backgroundUrl)
			// lines is copied into an ArrayList because putStringArrayListExtra takes that type.
			intent.putStringArrayListExtra("white_noise_player_loading_lines", ArrayList(lines))
			return intent
		}

		/**
		 * A top-level class takes all the arguments itself, with no owner. A static nested class
		 * also takes all of them, with its raw declaring class as owner. An inner class takes the
		 * first arguments, up to its own type parameter count, and passes the rest to its owner
		 * recursively. Example: Outer<A>.Inner<B> with arguments [B, A] gives Inner<B> owned by
		 * Outer<A>.
		 */
		fun toParameterizedType(jClass: Class<*>, arguments: List<TypeProjection>): ParameterizedTypeWrapper {
			val ownerClass = jClass.declaringClass
				?: return ParameterizedTypeWrapper(jClass, null, arguments.map { toJavaTypeProjection(it) })
			if (Modifier.isStatic(jClass.modifiers)) {
				return ParameterizedTypeWrapper(jClass, ownerClass, arguments.map { toJavaTypeProjection(it) })
			}
			val count = jClass.typeParameters.size
			val owner = toParameterizedType(ownerClass, arguments.subList(count, arguments.size))
			return ParameterizedTypeWrapper(jClass, owner, arguments.subList(0, count).map { toJavaTypeProjection(it) })
		}

		@Throws(java.io.IOException::class)
		fun fileCrc32(file: File): Long {
			// Reads in 64 KB chunks. A read failure is printed, and the checksum of the bytes read
			// so far is returned. The stream is closed in finally, but opening a file that does
			// not exist throws before the try.
			val stream = FileInputStream(file)
			val buffer = ByteArray(65536)
			val crc = CRC32()
			try {
				while (true) {
					val read = stream.read(buffer)
					if (read == -1) {
						break
					}
					crc.update(buffer, 0, read)
				}
			} catch (e: Exception) {
				e.printStackTrace()
			} finally {
				stream.close()
			}
			return crc.value
		}

		fun formatDuration(totalMinutes: Int): kotlin.String {
			// Negative input counts as 0. Under 60 only the minutes are shown, and whole hours
			// show only the hour count. Otherwise both are shown: 135 gives hours 2 and
			// remainingMinutes 15.
			var minutes = totalMinutes
			if (minutes < 0) {
				minutes = 0
			}
			if (minutes < 60) {
				return TextJoin.join(minutes, " \u5206\u949f")
			}
			val hours = minutes / 60
			val remainingMinutes = minutes % 60
			return if (remainingMinutes == 0) {
				TextJoin.join(hours, " \u5c0f\u65f6")
			} else {
				"$hours \u5c0f\u65f6 $remainingMinutes \u5206\u949f"
			}
		}

		fun toJavaTypeProjection(projection: TypeProjection): Type {
			// A null variance is a star projection. Arguments are converted with forceWrapper set
			// to true, so primitive types appear as wrapper classes. IN passes the converted type
			// as the second wrapper argument and OUT passes it as the first.
			val variance = projection.variance ?: return WildcardTypeWrapper.STAR
			val type = projection.type
			return when (variance) {
				Variance.IN -> WildcardTypeWrapper(null, toJavaType(type, true))
				Variance.INVARIANT -> toJavaType(type, true)
				Variance.OUT -> WildcardTypeWrapper(toJavaType(type, true), null)
			}
		}
	}

}

/*
 * Adapts one function object to four three-argument targets, chosen by mode. Modes 1 and 2 forward
 * to ConversationViewModel suspend functions, and the last branch forwards to
 * WhiteNoiseSceneInfoProvider.refreshDisplay. Each passes the caller's Continuation explicitly, so
 * either the suspension marker or the result comes straight back. Mode 0 instead decides whether a
 * quick-query chip's rect is on screen and records its impression. The target object is always
 * taken from receiver and cast to the type the mode expects.
 */
package app.chat3

import android.graphics.Rect
import chatitems.ImageGenerationItemHolder
import chatrequest.RequestOptions
import com.soltarex.somo.basework.common.PeldeZaItem
import com.soltarex.somo.basework.common.audio.WhiteNoiseSceneInfoProvider
import com.soltarex.somo.basework.common.track.uba.UbaTracker
import com.soltarex.somo.feature.chat.ui.ConversationActivity
import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel
import peldeza.PeldeZaEntrySource
import peldeza.PeldeZaImpression
import java.util.Collections
import kotlin.coroutines.Continuation

/**
 * Constructor arguments go straight to j; only mode is kept here, and it must agree with the
 * receiver's type.
 */
class ConversationFunctionAdapter(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val mode: Int,
) : kotlin.jvm.internal.FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(a: Any?, b: Any?, c: Any?): Any? {
        return when (mode) {
            2 -> {
                val userId = a as String
                val userAttribute = b as RequestOptions
                val continuation = c as Continuation<Any?>
                val viewModel = this.receiver as ConversationViewModel
                // Calls the suspend function with an explicit continuation; the reference boxes its Result.
                (viewModel::sendWithOptions as (String, RequestOptions, Continuation<Any?>) -> Any?)
                    .invoke(userId, userAttribute, continuation)
            }
            1 -> {
                val userId = a as String
                val eventId = b as Int
                val continuation = c as Continuation<Any?>
                val viewModel = this.receiver as ConversationViewModel
                // Calls the suspend function with an explicit continuation; the reference boxes its Result.
                (viewModel::fetchByIndex as (String, Int, Continuation<Any?>) -> Any?)
                    .invoke(userId, eventId, continuation)
            }
            0 -> {
                val holder = a as ImageGenerationItemHolder
                val item = b as PeldeZaItem
                val rect2 = c as Rect
                val activity = this.receiver as ConversationActivity
                val u = activity.visibleRect
                // A tracker that is not ready, a failed visibleRect update or no overlap with the
                // chip's rect returns false and records nothing.
                val intersects = if (!UbaTracker.isReady() ||
                    !activity.updateVisibleRect(
                            u,
                        ) ||
                    !Rect.intersects(u, rect2)
                ) {
                    false
                } else {
                    // A missing or unrecognized quick_query_entry_source extra falls back to
                    // NATURAL.
                    val entrySource = activity.intent.getStringExtra("quick_query_entry_source")
                    val values = PeldeZaEntrySource.entries
                    val source = values.firstOrNull {
                        it.ubaValue == entrySource
                    } ?: PeldeZaEntrySource.NATURAL
                    val impressions = activity.peldeZaImpressions
                    val queryId = item.queryId
                    val anchorId = holder.anchorId
                    val fallbackId = holder.id
                    // The anchor id is preferred, and holder.id is used only when anchorId is
                    // null.
                    val id = anchorId ?: fallbackId
                    // An impression is added to the recorded collection only when b.C returns
                    // true.
                    val reportable = com.facebook.imagepipeline.nativecode.b.C(item)
                    var added = false
                    if (reportable) {
                        added = impressions.recorded.add(
                            PeldeZaImpression(id, queryId, item.normalizedText, source),
                        )
                    }
                    // The event is sent only when add returns true, and it carries the resolved
                    // source as entry_source.
                    if (added) {
                        val instance = UbaTracker
                        instance.trackImpression(
                            119471,
                            "chat_page",
                            "main_mindfulness_quick_query",
                            Collections.singletonMap("entry_source", source.ubaValue),
                        )
                    }
                    // Returns true whenever the rect is visible, even if nothing was recorded or
                    // tracked.
                    true
                }
                intersects
            }
            else -> {
                val userId = a as String
                val continuation = c as Continuation<Any?>
                val provider = this.receiver as WhiteNoiseSceneInfoProvider
                // Here b is a second String, passed as refreshDisplay's second argument.
                val imageGenerationItemHolder = b as String
                // Calls the suspend function with an explicit continuation.
                val invoke = (provider::refreshDisplay as (String, String, Continuation<Any?>) -> Any?)
                    .invoke(userId, imageGenerationItemHolder, continuation)
                invoke
            }
        }
    }
}

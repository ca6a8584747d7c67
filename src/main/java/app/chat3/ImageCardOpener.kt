/*
 * Handles taps on generated image cards. Kind 0 treats the target as the conversation activity. It
 * tracks the click when the image row is on screen and builds the cards to preview from the view
 * model's message. It then starts a flag update and an image preview coroutine. Any other kind
 * treats the target as the adapter and forwards the tap to its callback. The activity's
 * postcardPending flag blocks repeated taps. This code clears it only on paths that open nothing,
 * and those paths also call schedulePostcardPrompt.
 */
package app.chat3

import android.graphics.Bitmap
import android.graphics.Rect
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.chat.bubble.ImageGenerationItem
import app.chat.continuation.CardComparator
import app.chat.continuation.FlagUpdateCoroutine
import com.soltarex.somo.basework.common.track.uba.UbaTracker
import com.soltarex.somo.feature.chat.ui.ConversationActivity
import com.soltarex.somo.feature.chat.ui.adapter.ConversationAdapter
import com.soltarex.somo.feature.chat.ui.adapter.viewholder.ImageGenerationViewHolder
import com.soltarex.somo.feature.history.data.local.SomoCard
import kotlinx.coroutines.launch
import java.util.Collections

class ImageCardOpener(
    private val target: Any,
    private val kind: Int,
) : Function4<String, Rect, Bitmap, Int?, Unit> {
    override fun invoke(messageId: String, rect: Rect, bitmap: Bitmap, index: Int?) {
        when (kind) {
            0 -> {
                val activity = target as ConversationActivity
                // Ignores taps while an earlier preview is still being opened.
                if (activity.postcardPending) return
                val items = activity.conversationAdapter.currentList
                // A missing message gives -1, and getOrNull then returns null, which skips
                // tracking.
                val pos = items.indexOfFirst { it is ImageGenerationItem && it.message.clientMsgId == messageId }
                val item = items.getOrNull(pos) as? ImageGenerationItem
                if (item != null) {
                    // The holder is null for rows that are not currently laid out, so off-screen
                    // items are never tracked.
                    val holder = activity.binding.rvMessages.findViewHolderForAdapterPosition(pos) as? ImageGenerationViewHolder
                    if (holder != null && holder.isImageVisible(item.id)) {
                        // Tracking happens only when the view model returns an imagery
                        // classification for this message.
                        activity.conversationViewModel.findRetryableBubbleId(messageId)?.let { imagery ->
                            UbaTracker.trackClick(127400, "chat_page", "main_ob_live_postcard", mapOf("imagery_classification" to imagery))
                        }
                    }
                }
                activity.postcardPending = true
                // Reads the view model's message map rather than the adapter list to find the
                // cards.
                val itemsMap = activity.conversationViewModel.messagesById.values.filterIsInstance<ImageGenerationItem>().firstOrNull { it.message.clientMsgId == messageId }
                var msg = emptyList<SomoCard>()
                if (itemsMap != null) {
                    val m0 = itemsMap.message
                    // Keeps cards that have an image or a video URL and orders them with
                    // CardComparator(1).
                    val matched = itemsMap.cards.filter { !it.imageUrl.isNullOrEmpty() || !it.videoUrl.isNullOrEmpty() }
                    if (matched.isNotEmpty()) {
                        msg = matched.sortedWith(CardComparator(1))
                    } else {
                        // Falls back to one card built from the message itself. A missing card id,
                        // or an event id that does not parse as a number, becomes 0.
                        val imgUrl = m0.imageUrl
                        val vUrl = m0.videoUrl
                        if (!imgUrl.isNullOrEmpty() || !vUrl.isNullOrEmpty()) {
                            msg = Collections.singletonList(
                                SomoCard(
                                    cardId = m0.cardId ?: 0L,
                                    newsDetail = false,
                                    newId = m0.eventId?.toLongOrNull() ?: 0L,
                                    userId = m0.userId,
                                    createTime = m0.insertTime,
                                    title = m0.query,
                                    imageUrl = imgUrl,
                                    videoUrl = vUrl,
                                    isAigcSourceImage = m0.isAigcSourceImage,
                                    aigcSourceImageUrl = m0.aigcSourceImageUrl
                                )
                            )
                        }
                    }
                }
                if (msg.isEmpty()) {
                    activity.postcardPending = false
                    activity.schedulePostcardPrompt()
                } else {
                    val firstCard = msg.firstOrNull()
                    val firstId = firstCard?.cardId
                    // Without an id for the first card there is nothing to preview, so the flag is
                    // released.
                    if (firstId == null) {
                        activity.postcardPending = false
                        activity.schedulePostcardPrompt()
                    } else {
                        // The flag update runs in the view model's scope, and the preview runs in
                        // the activity's lifecycle scope.
                        activity.conversationViewModel.viewModelScope.launch(yj.n0.b, block = FlagUpdateCoroutine(activity.conversationViewModel, firstId, null, 0))
                        activity.lifecycleScope.launch(block = ImagePreviewCoroutine(activity, firstId, msg, rect, bitmap, index, messageId, null))
                    }
                }
            }
            else -> {
                // The adapter branch does not use the pending flag and only forwards the tap.
                val adapter = target as ConversationAdapter
                // Clicks are ignored while the adapter is in selection mode
                if (!adapter.selectionState.isSelecting) {
                    // A null callback makes the tap a no-op.
                    adapter.onImageCardClick?.invoke(messageId, rect, bitmap, index)
                }
            }
        }
    }
}

/*
 * Opens a full-screen preview of one message's image or video cards over the conversation. It
 * takes the message's media cards from the view model's chat items, or builds a single card from
 * the message itself. A lifecycle coroutine then loads that card's rows from the card manager,
 * pushes them back into the chat item and sorts them. Unless a preview view is already in the
 * decor view, or one was opened less than 400 ms ago, it adds an ImagePreviewModalView, may run an
 * opening transition from the source rect, and fades in the controls. activity.suppressFocusCheck
 * is a busy flag: it is set on entry, cleared on the empty-card and debounce exits, and cleared by
 * the modal's dismiss callback.
 */
package app.conversation

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Rect
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import androidx.lifecycle.lifecycleScope
import com.soltarex.somo.feature.chat.ui.ConversationActivity
import com.soltarex.somo.feature.chat.ui.imagepreview.ImagePreviewModalView
import com.soltarex.somo.feature.history.data.local.SomoCard
import app.chat.coroutines.SomoCardComparator
import app.chat.imagepreview.FadeInEndListener
import app.chat.imagepreview.ModalFlagRunnable
import app.chat.imagepreview.OpenImageRunnable
import app.chat.imagepreview.TransitionAnimationConfig
import app.chat.bubble.ImageGenerationItem
import app.veldetor.sort.CardComparator
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Called with the message id, the source rect and bitmap used for the opening transition, and an
 * optional index of the card to start on.
 */
class ShowImagePreviewAction(private val activity: ConversationActivity) : (String, Rect, Bitmap, Int?) -> Unit {
    override fun invoke(messageId: String, sourceRect: Rect, bitmap: Bitmap, cardIndex: Int?) {
        // A second tap is ignored while this flag is set; exits that give up before the modal is
        // added reset the flag themselves.
        if (activity.suppressFocusCheck) return
        activity.suppressFocusCheck = true

        val vm = activity.viewModel

        // Cards of the message that carry an image or a video
        val replacingCards = vm.chatItems.value
            .filterIsInstance<ImageGenerationItem>()
            .find { it.message.clientMsgId == messageId }
            ?.cards
            ?.filter { !it.imageUrl.isNullOrEmpty() || !it.videoUrl.isNullOrEmpty() }
            ?.sortedWith(SomoCardComparator<SomoCard>())
            ?: emptyList<SomoCard>()

        // Fallback: reconstruct card from ImageGeneration message item for display
        val displayCards = if (replacingCards.isNotEmpty()) replacingCards else {
            // Reached when the message has no chat item, no cards or no card with media. The
            // lookup is repeated because the chain above kept only the cards.
            val ig = vm.chatItems.value
                .filterIsInstance<ImageGenerationItem>()
                .find { it.message.clientMsgId == messageId }
            val msg = ig?.message
            if (msg != null && (!msg.imageUrl.isNullOrEmpty() || !msg.videoUrl.isNullOrEmpty())) {
                // A missing card id or a non-numeric event id becomes 0, so an eventId of "abc" is
                // stored as 0L on the synthesized card.
                listOf(
                    SomoCard(
                        msg.cardId ?: 0L,
                        false,
                        msg.eventId?.toLongOrNull() ?: 0L,
                        msg.userId,
                        msg.insertTime,
                        msg.query,
                        msg.imageUrl,
                        msg.videoUrl
                    )
                )
            } else {
                emptyList<SomoCard>()
            }
        }

        // Nothing to show, so the guard is released to let later taps work.
        if (displayCards.isEmpty()) {
            activity.suppressFocusCheck = false
            return
        }

        // The first card's id is the key for the database fetch; a card without an id ends the
        // action.
        val firstCardId = displayCards.firstOrNull()?.cardId
        if (firstCardId == null) {
            activity.suppressFocusCheck = false
            return
        }

        // Runs in the activity's lifecycleScope, so the work is cancelled if the activity is
        // destroyed. Every step after the fetch waits for it.
        activity.lifecycleScope.launch {
            // Fetch cards from DB
            val cardsFromDb = vm.somoCardManager.getCards(firstCardId)
            // The chat item takes the card's rows too, so the preview that follows it keeps every version.
            if (cardsFromDb.isNotEmpty()) vm.applyCardsUpdate(firstCardId, cardsFromDb)

            // Keep only cards with an image or a video
            val imageCards = (if (cardsFromDb.isNotEmpty()) cardsFromDb else displayCards).filter {
                !it.imageUrl.isNullOrEmpty() || !it.videoUrl.isNullOrEmpty()
            }

            // Neither the database rows nor the fallback cards have media, so the guard is
            // released and the action stops.
            if (imageCards.isEmpty()) {
                activity.suppressFocusCheck = false
                return@launch
            }

            // The cards are sorted again with CardComparator(1) instead of SomoCardComparator. The
            // first card after this sort supplies the URL for the transition.
            val sorted = imageCards.sortedWith(CardComparator(1))

            // First card's image URL for the opening transition
            val firstImageUrl = sorted.firstOrNull()?.imageUrl
            val transitionConfig = TransitionAnimationConfig(sourceRect, bitmap, firstImageUrl)

            // Cards of the message, kept in sync with the message list
            val cardsFlow = vm.chatItems.map { items ->
                items.filterIsInstance<ImageGenerationItem>()
                    .find { it.message.clientMsgId == messageId }
                    ?.cards ?: emptyList<SomoCard>()
            }.distinctUntilChanged()

            // Motion text data of the message
            val motionTextLength = vm.chatItems.value
                .filterIsInstance<ImageGenerationItem>()
                .find { it.message.clientMsgId == messageId }
                ?.message?.motionTextMaxLength
            // Both motion values are read once from the current list; unlike cardsFlow, later
            // changes to the message never reach the modal.
            val motionText = vm.chatItems.value
                .filterIsInstance<ImageGenerationItem>()
                .find { it.message.clientMsgId == messageId }
                ?.message?.motionText

            // Reset suppressFocusCheck once the modal is dismissed
            val onDismissComplete: () -> Unit = {
                activity.suppressFocusCheck = false
                activity.binding.rvMessages.post { activity.markBlurViewsDirty() }
            }

            // sorted has the same elements as imageCards, which is non-empty here, so this branch
            // is taken.
            if (sorted.isNotEmpty()) {
                // Check if a preview modal is already showing
                val rootView = activity.window.decorView as ViewGroup
                var alreadyShowing = false
                // Scans the decor view's children from the top-most down; an open modal from an
                // earlier tap blocks a second one.
                for (i in rootView.childCount - 1 downTo 0) {
                    if (rootView.getChildAt(i) is ImagePreviewModalView) {
                        alreadyShowing = true
                        break
                    }
                }
                if (!alreadyShowing) {
                    // Debounce guard
                    val now = System.currentTimeMillis()
                    // The timestamp lives on ImagePreviewModalView, so every instance shares it.
                    // Example: last opening at 10 000 ms and now 10 250 ms gives 250 < 400, so
                    // this open is dropped.
                    if (now - ImagePreviewModalView.lastTimestamp < 400) {
                        activity.suppressFocusCheck = false
                        return@launch
                    }
                    // The timestamp is set before the modal is built, so the 400 ms window counts
                    // from this attempt even if later steps stop early.
                    ImagePreviewModalView.lastTimestamp = now

                    // The modal gets a live flow of this message's cards, the view model's
                    // replacement stream, and callbacks for feedback, replacement and
                    // markTryingSource. Its dismiss callback clears the guard and posts
                    // markBlurViewsDirty to the message list.
                    val modal = ImagePreviewModalView(
                        context = activity,
                        lifecycleOwner = activity,
                        cards = sorted,
                        pageState = transitionConfig,
                        onDismissComplete = onDismissComplete,
                        connectionStateFlow = activity.connectionState,
                        replacingMessageFlow = cardsFlow,
                        initialCardIndex = cardIndex,
                        messageId = messageId,
                        onImageFeedback = vm::submitImageFeedback,
                        motionTextMaxLength = motionTextLength,
                        motionText = motionText,
                        onReplaceImage = vm::submitReplaceImage,
                        replacementEventProvider = vm.replacingMessageFlow,
                        onSetReplacing = vm::markTryingSource
                    )
                    // Added as the last full-size child of the decor view, so it draws over the
                    // activity and the scan above finds it on the next tap.
                    rootView.addView(modal, ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    ))

                    // Opening transition from the source rect
                    var anim: ValueAnimator? = null
                    // The opening transition runs only when the source rect has area; otherwise
                    // the controls simply fade in.
                    if (!transitionConfig.sourceRect.isEmpty) {
                        val density = activity.resources.displayMetrics.density
                            val screenW = activity.resources.displayMetrics.widthPixels
                            val cardSize = ImagePreviewModalView.CardSizeCalculator.computeCardSize(activity)
                            val cardW = cardSize.first
                            val cardH = cardSize.second
                            // The 0→1 progress animator lasts 600 ms with a mild overshoot. It is
                            // stored on the modal and given to OpenImageRunnable, which is posted
                            // rather than run during this coroutine step.
                            anim = ValueAnimator.ofFloat(0f, 1f).apply {
                                duration = 600
                                interpolator = OvershootInterpolator(0.8f)
                            }
                            modal.transitionAnimator = anim
                            modal.post(OpenImageRunnable(modal, screenW, cardW, cardH, transitionConfig, density, activity, rootView, anim))
                    }

                    // If the modal is already dismissing, the fade-ins are skipped.
                    if (modal.dismissing) return@launch

                    // Fade in the modal's controls, with or without the opening transition
                    val binding = modal.binding
                    val ps = modal.pageState
                    // With a transition, the four control groups fade in over the same 600 ms as
                    // the animator. The pager's first page is set to transparent and handed to a
                    // FadeInEndListener on the animator.
                    if (ps != null && !ps.sourceRect.isEmpty && anim != null) {
                        binding.backgroundContainer.animate()
                            .alpha(1f).setDuration(600)
                            .setInterpolator(DecelerateInterpolator(1.5f)).start()
                        binding.navigationBarLayout.animate()
                            .alpha(1f).setDuration(600)
                            .setInterpolator(DecelerateInterpolator(1.5f)).start()
                        binding.buttonsLayout.animate()
                            .alpha(1f).setDuration(600)
                            .setInterpolator(DecelerateInterpolator(1.5f)).start()
                        binding.feedbackButtonsLayout.animate()
                            .alpha(1f).setDuration(600)
                            .setInterpolator(DecelerateInterpolator(1.5f)).start()
                        binding.cardPager.getChildAt(0)?.alpha = 0f
                        anim.addListener(FadeInEndListener(modal, binding.cardPager.getChildAt(0)))
                    } else {
                        // Without a transition, the controls and the whole pager fade in over 300
                        // ms, and ModalFlagRunnable(modal, 1) runs when the pager fade ends.
                        binding.backgroundContainer.animate().alpha(1f).setDuration(300).start()
                        binding.navigationBarLayout.animate().alpha(1f).setDuration(300).start()
                        binding.buttonsLayout.animate().alpha(1f).setDuration(300).start()
                        binding.feedbackButtonsLayout.animate().alpha(1f).setDuration(300).start()
                        binding.cardPager.animate().alpha(1f).setDuration(300)
                            .withEndAction(ModalFlagRunnable(modal, 1)).start()
                    }
                }
            }
        }
    }

}

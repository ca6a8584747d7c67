package com.soltarex.somo.feature.chat.ui.imagepreview

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.ComponentActivity
import androidx.compose.runtime.mutableIntStateOf
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.chat.imagepreview.CloseButtonContent
import app.chat.imagepreview.DislikeButtonContent
import app.chat.imagepreview.LikeButtonContent
import app.chat.imagepreview.OpenImagePreviewAction
import app.chat.imagepreview.SaveImageAction
import app.chat.imagepreview.ShareButtonContent
import app.chat.imagepreview.TransitionAnimationConfig
import app.chat.imagepreview.TryAgainInputView
import com.soltarex.somo.basework.common.ui.toast.showCenterToast
import com.soltarex.somo.feature.chat.R
import com.soltarex.somo.feature.chat.databinding.ViewImagePreviewModalBinding
import com.soltarex.somo.feature.history.data.local.SomoCard
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The full-screen preview of one message's generated images (ShowImagePreviewAction adds it to the
 * window's decor view). It pages through [cards], sends like/dislike of the message's image
 * through [onImageFeedback], tries the image again with a text through [onReplaceImage], and
 * follows [replacingMessageFlow] so new cards of the message appear while it is open.
 */
class ImagePreviewModalView(
    context: Context,
    val lifecycleOwner: LifecycleOwner,
    cards: List<SomoCard>,
    val pageState: TransitionAnimationConfig?,
    val onDismissComplete: () -> Unit,
    val connectionStateFlow: StateFlow<Boolean>,
    val replacingMessageFlow: Flow<List<SomoCard>>,
    initialCardIndex: Int?,
    val messageId: String,
    val onImageFeedback: suspend (String, Int) -> Result<Unit>,
    val motionTextMaxLength: Int?,
    val motionText: String?,
    val onReplaceImage: suspend (String, String, Long) -> Result<Unit>,
    val replacementEventProvider: StateFlow<String?>,
    val onSetReplacing: (String?) -> Unit,
) : FrameLayout(context) {

    val binding: ViewImagePreviewModalBinding =
        ViewImagePreviewModalBinding.bind(LayoutInflater.from(context).inflate(R.layout.view_image_preview_modal, this, true))

    val hostActivity: ComponentActivity get() = context as ComponentActivity

    /** The cards on the pager, in page order. */
    var cards: List<SomoCard> = cards

    /** The preview has no edit mode; the full-screen opener checks it. */
    val inEditMode = false

    /** Set when a tap opens the full-screen preview; cleared when this window has focus again. */
    var pendingGalleryRefresh = false

    var currentPage: Int = (initialCardIndex ?: 0).coerceIn(0, (cards.size - 1).coerceAtLeast(0))

    val cardAdapter = ImagePreviewCardAdapter(cards, currentPage) { OpenImagePreviewAction(this)(it as Int) }

    @JvmField
    var transitionAnimator: ValueAnimator? = null

    /** Set once the closing fade starts; nothing opens or fades in after that. */
    @JvmField
    var dismissing = false

    /** True once the opening fade has ended; taps then reach the controls. */
    @JvmField
    var allowTouchPassthrough = false

    /** True while a share runs; the share button ignores taps meanwhile. */
    var paused = false

    /** True while a save to the album runs; the save button ignores taps meanwhile. */
    var initialized = false

    /** The temporary image that flies from the chat bubble to the pager while opening. */
    var openingTempImageView: ImageView? = null

    /** Recorded feedback of the message's image: 0 none, 1 like, 2 dislike. */
    private val feedback = mutableIntStateOf(0)
    private var feedbackJob: Job? = null
    private var tryAgainJob: Job? = null
    private val collectJobs = ArrayList<Job>()

    init {
        isClickable = true
        // Without a blur the backdrop is a dark veil over the chat; it fades in with the controls.
        binding.backgroundContainer.setBackgroundColor(0xE6000000.toInt())
        binding.backgroundContainer.alpha = 0f
        binding.navigationBarLayout.alpha = 0f
        binding.buttonsLayout.alpha = 0f
        binding.feedbackButtonsLayout.alpha = 0f
        binding.cardPager.adapter = cardAdapter
        binding.cardPager.registerOnPageChangeCallback(ViewPagerPageChangeCallback(this))
        binding.cardPager.setCurrentItem(currentPage, false)
        binding.composeCloseButton.setContent { CloseButtonContent() }
        binding.composeLikeButton.setContent { LikeButtonContent() }
        binding.composeDislikeButton.setContent { DislikeButtonContent() }
        binding.composeShareButton.setContent { ShareButtonContent() }
        binding.saveToAlbumText.setOnClickListener {
            this.cards.getOrNull(currentPage)?.let { card -> if (!initialized) SaveImageAction(this, card, !card.isReplaceImage)() }
        }
        binding.tryAgainText.setOnClickListener { tryAgain() }
        binding.galleryCoordinator.visibility = View.GONE
        updatePageIndicators()
        updateEditActions()
        collectJobs += lifecycleOwner.lifecycleScope.launch {
            replacingMessageFlow.collect { cards -> onCardsUpdated(cards) }
        }
        collectJobs += lifecycleOwner.lifecycleScope.launch {
            replacementEventProvider.collect { replacing ->
                cardAdapter.updateShimmer(currentPage, replacing == messageId)
                updateEditActions()
            }
        }
        collectJobs += lifecycleOwner.lifecycleScope.launch {
            connectionStateFlow.collect { updateEditActions() }
        }
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (hasWindowFocus) pendingGalleryRefresh = false
    }

    fun currentFeedbackOf(): Int = feedback.intValue

    fun isSubmittingFeedback(): Boolean = feedbackJob?.isActive == true

    /** Like (1) or dislike (2); the same choice again withdraws it (0). */
    fun submitFeedback(value: Int) {
        if (isSubmittingFeedback()) return
        val next = if (feedback.intValue == value) 0 else value
        feedbackJob = lifecycleOwner.lifecycleScope.launch {
            onImageFeedback(messageId, next)
                .onSuccess { feedback.intValue = next }
                .onFailure { showCenterToast(hostActivity, context.getString(R.string.try_again_submit_failed)) }
        }
    }

    /**
     * Opens the try-again field over the preview, starting from the picture's own words (the
     * message's motion text); its send tries the current card's image again with the user's words.
     */
    fun tryAgain() {
        if (tryAgainJob?.isActive == true || !connectionStateFlow.value) return
        val card = cards.getOrNull(currentPage) ?: return
        lateinit var input: TryAgainInputView
        input = TryAgainInputView(hostActivity, motionText ?: card.content, motionTextMaxLength) { words ->
            input.dismiss()
            tryAgain(card, words)
        }
        addView(input, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    private fun tryAgain(card: SomoCard, words: String) {
        if (tryAgainJob?.isActive == true || !connectionStateFlow.value) return
        val text = words.let { t ->
            if (motionTextMaxLength != null && t.length > motionTextMaxLength) t.take(motionTextMaxLength) else t
        }
        onSetReplacing(messageId)
        tryAgainJob = lifecycleOwner.lifecycleScope.launch {
            onReplaceImage(messageId, text, card.cardId).onFailure {
                onSetReplacing(null)
                showCenterToast(hostActivity, context.getString(R.string.try_again_submit_failed))
            }
        }
    }

    /** The try-again workflow's result (main thread): a failure ends the try-again state. */
    fun onTryAgainResult(result: Result<Any?>) {
        if (result.isFailure) {
            onSetReplacing(null)
            showCenterToast(hostActivity, context.getString(R.string.try_again_submit_failed))
        }
    }

    fun onCardsUpdated(updated: List<SomoCard>) {
        val valid = updated.filter { !it.imageUrl.isNullOrEmpty() || !it.videoUrl.isNullOrEmpty() }
        if (valid.isEmpty() || valid == cards) return
        cards = valid
        cardAdapter.items = valid
        cardAdapter.loadedPositions.clear()
        cardAdapter.notifyDataSetChanged()
        if (currentPage >= valid.size) currentPage = valid.size - 1
        updatePageIndicators()
        updateEditActions()
    }

    /** One dot per card; the current page's dot is the active colour. */
    fun updatePageIndicators() {
        val layout = binding.pageIndicatorLayout
        layout.removeAllViews()
        if (cards.size < 2) return
        val size = (6 * resources.displayMetrics.density).toInt()
        for (i in cards.indices) {
            val dot = View(context)
            dot.background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(ContextCompat.getColor(context, if (i == currentPage) R.color.chat_preview_indicator_active else R.color.chat_preview_indicator_inactive))
            }
            layout.addView(dot, LinearLayout.LayoutParams(size, size).apply { marginStart = size / 2; marginEnd = size / 2 })
        }
    }

    /** Try again only while connected and while no replacement of this message runs. */
    fun updateEditActions() {
        val replacing = replacementEventProvider.value == messageId
        binding.tryAgainText.isEnabled = !replacing && connectionStateFlow.value
        binding.tryAgainText.alpha = if (binding.tryAgainText.isEnabled) 1f else 0.4f
    }

    fun removeOpeningTempImage() {
        val temp = openingTempImageView ?: return
        openingTempImageView = null
        (temp.parent as? ViewGroup)?.removeView(temp)
        binding.cardPager.alpha = 1f
    }

    /** Back and the close button: fade out, leave the window, then [onDismissComplete]. */
    fun handleBackPress() {
        if (dismissing) return
        dismissing = true
        transitionAnimator?.cancel()
        transitionAnimator = null
        removeOpeningTempImage()
        cardAdapter.updateShimmer(-1, false)
        collectJobs.forEach { it.cancel() }
        collectJobs.clear()
        animate().alpha(0f).setDuration(250).withEndAction {
            (parent as? ViewGroup)?.removeView(this)
            onDismissComplete()
        }.start()
    }

    companion object {
        /** Time of the last open; opens closer than 400 ms to it are dropped. */
        @JvmStatic
        var lastTimestamp = 0L

        /** Hides the gallery sheet (the own-image picker) of [view]. */
        @JvmStatic
        fun collapseGalleryAndHide(view: ImagePreviewModalView) {
            view.binding.galleryCoordinator.visibility = View.GONE
        }
    }

    /** The size of a card on the pager: the screen's width by the 3:4 height below it. */
    object CardSizeCalculator {
        fun computeCardSize(context: Context): Pair<Int, Int> {
            val metrics = context.resources.displayMetrics
            val width = metrics.widthPixels
            return width to minOf(metrics.heightPixels, width * 4 / 3)
        }
    }
}

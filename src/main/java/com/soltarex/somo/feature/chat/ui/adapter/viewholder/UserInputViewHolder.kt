/*
 * Renders the user's own chat bubble: the message text, a retry button for a failed send, and up
 * to two thumbnails beside the bubble. bind is the entry point for each reuse of the holder. It
 * resets the text selection controller, records the item's id and text in fields, sets the bubble
 * text (faded when the item is a draft or loading), and resets the loading and retry views. It
 * then calls bindImages, which loads each thumbnail through loadImage and widens the bubble's
 * start padding only when the second thumbnail is shown. The @JvmField members are the state that
 * the Java callback objects built in init and bind read back from this holder.
 */
package com.soltarex.somo.feature.chat.ui.adapter.viewholder

import android.animation.ValueAnimator
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.soltarex.somo.basework.common.font.SomoFont
import com.soltarex.somo.basework.common.font.getFont
import com.soltarex.somo.basework.common.ui.BubbleBackgroundFactory
import com.soltarex.somo.feature.chat.R
import com.soltarex.somo.feature.chat.databinding.ItemChatUserInputBinding
import com.soltarex.somo.feature.chat.ui.view.ShadowRoundImageView
import app.chat.model.SendStatus
import app.chat.bubble.UserInputItem
import com.soltarex.somo.feature.chat.ui.selection.ChatMessageSelectionState
import app.ui.callbacks.AlphaSpan
import app.ui.callbacks.ImageReadyListener
import app.ui.callbacks.TextSelectionController
import app.ui.callbacks.UserInputAnimationTask
import app.ui.callbacks.UserInputClickListener
import app.ui.callbacks.UserInputValueFunction
import app.postcard.LivePostcardTemplateApi

class UserInputViewHolder(
    @JvmField internal val binding: ItemChatUserInputBinding,
    listener: (String) -> Unit,
    chatRepo: (String) -> Unit,
    adapter: (String) -> Unit,
    activityManager: (String) -> Boolean,
    private val fragment: () -> ChatMessageSelectionState
) : RecyclerView.ViewHolder(binding.root) {

    // The fields below are read by the Java callbacks in app.ui.callbacks.
    // Retry: gets the bound message's clientMsgId.
    @JvmField
    internal val onItemClick: (String) -> Unit = listener

    // Delete action of the selection menu.
    @JvmField
    internal val callback: (String) -> Unit = adapter

    // Whether the selection menu's action is enabled for a cell id.
    @JvmField
    internal val sender: (String) -> Boolean = activityManager

    // True while message selection mode is active.
    @JvmField
    internal val presenter: () -> Boolean = { fragment().active }

    /**
     * Url last loaded into sourceImageThumbnail. loadImage compares it with the new url to tell
     * whether the image changed, and it becomes null when the thumbnail is hidden.
     */
    internal var lastThumbUrl: String? = null

    /**
     * Url last loaded into templateThumbnail. It plays the same role for that view as lastThumbUrl
     * does for the other.
     */
    internal var lastAvatarUrl: String? = null

    companion object {
        private const val CORNER_RADIUS_DP = 5f

        // Adds a trailing ellipsis and fades out the last characters of the text.
        fun buildFadingText(item: UserInputItem): CharSequence {
            // The same condition that bind stores in flagged. When it is false, the query is
            // returned unchanged, with no ellipsis and no spans.
            val fading = item.isLiveVoiceDraft || item.showsLoadingDots
            val message = item.message
            if (!fading) return message.query
            val trimmed = message.query.trim().toString()
            val text = trimmed + "..."
            val fadeLength = 10
            val builder = SpannableStringBuilder(text)
            val length = text.length
            // The fade covers the last min(10, length) characters. For "hello" the text is
            // "hello..." (length 8), so all 8 characters fade, starting at index 0.
            val fadeStart = text.length - minOf(fadeLength, length)
            // Kept at 1 or more so that the division below cannot be by zero. With a 10-character
            // fade it is 9, so the alpha steps from 245 at the first faded character down to 40 at
            // the last.
            val divisor = (minOf(fadeLength, length) - 1).coerceAtLeast(1)
            repeat(minOf(fadeLength, length)) { index ->
                val fraction = index / divisor.coerceAtLeast(1).toFloat()
                val alpha = (245 - (245 - 40) * fraction).toInt()
                val span = AlphaSpan(alpha)
                builder.setSpan(span, fadeStart + index, fadeStart + index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            return builder
        }
    }

    /**
     * Pixels per dp. loadImage multiplies it by CORNER_RADIUS_DP, so at a density of 2.75 the
     * corner radius is 13.75, truncated to 13 px.
     */
    internal val density = binding.root.context.resources.displayMetrics.density

    @JvmField
    internal val animation: Float = density

    /**
     * Padding captured once from the inflated layout. applyBubbleIndent always measures from this
     * base, so repeated binds never add the extra padding twice.
     */
    private val baseStartPadding = binding.messageContainer.paddingStart
    private val extraStartPadding = binding.root.resources.getDimensionPixelSize(R.dimen.dual_thumbnail_bubble_extra_padding_start)

    internal val contentRenderer: TextSelectionController

    @JvmField
    var animator: ValueAnimator? = null

    /**
     * The raw query as bound, without the ellipsis or fade spans that the displayed text may
     * carry.
     */
    @JvmField
    internal var messageText: String? = null

    @JvmField
    internal var flagged = false

    // True from the send entrance until its animation ends.
    @JvmField
    var loading = false

    @JvmField
    internal var contentKey: String? = null

    internal val animationTask = UserInputAnimationTask(this, 0)

    internal val secondaryAnimationTask = UserInputAnimationTask(this, 1)

    init {
        val context = binding.root.context
        binding.message.typeface = context.getFont(SomoFont.PING_FANG_SC_REGULAR)
        with(binding.templateThumbnail) {
            setShadow(5f, 2f, 0x8065D0CF.toInt())
        }
        with(binding.sourceImageThumbnail) {
            setShadow(0f, 0f, 0)
        }
        binding.messageContainer.background = BubbleBackgroundFactory.createUserBubbleBackground(context)

        // Created here, after the bubble's font and background are set, because it receives the
        // message view and its container.
        contentRenderer = TextSelectionController(
            binding.message,
            binding.messageContainer,
            UserInputValueFunction(this, 0),
            UserInputValueFunction(this, 1),
            chatRepo,
            UserInputValueFunction(this, 2),
            UserInputValueFunction(this, 3)
        )
    }

    fun bind(item: UserInputItem) {
        val message = item.message
        // Selection state left over from the previously bound item is cleared before any new
        // content is set.
        contentRenderer.reset()
        contentKey = item.id
        flagged = item.isLiveVoiceDraft || item.showsLoadingDots
        messageText = message.query
        binding.message.text = buildFadingText(item)
        val state = message.state
        // A reused holder may still show a loading state from an earlier item, so the loading view
        // is hidden, its animation cleared and its alpha restored on every bind.
        binding.loading.visibility = View.INVISIBLE
        binding.loading.clearAnimation()
        // INVISIBLE rather than GONE keeps the retry button's space in the layout when the send
        // did not fail.
        binding.retry.visibility = if (state == SendStatus.FAILED) View.VISIBLE else View.INVISIBLE
        binding.loading.alpha = 1f
        binding.retry.setOnClickListener(UserInputClickListener(this, item, 0))
        bindImages(item)
    }

    internal fun bindImages(item: UserInputItem) {
        val spokenText = item.spokenText
        // When the item has no voiceUrl, a preview url is looked up from the spoken text.
        val previewUrl = item.voiceUrl ?: LivePostcardTemplateApi.findPreviewUrl(binding.root.context, spokenText)
        lastAvatarUrl = loadImage(binding.templateThumbnail, previewUrl, lastAvatarUrl, previewUrl)
        // The second thumbnail is only used when a preview url exists, so sourceImageThumbnail can
        // never be shown alone.
        val displayText = item.displayText.takeIf { !previewUrl.isNullOrEmpty() }
        lastThumbUrl = loadImage(binding.sourceImageThumbnail, displayText, lastThumbUrl, displayText)
        val hasThumbnail = !displayText.isNullOrEmpty()
        // The extra start padding follows the second thumbnail only.
        applyBubbleIndent(hasThumbnail)
    }

    private fun loadImage(imageView: ShadowRoundImageView, url: String?, lastUrl: String?, newUrl: String?): String? {
        // An empty url hides the view and returns null, which callers store as the last url. Alpha
        // is restored to 1 so that a later load starts from a known state.
        if (url.isNullOrEmpty()) {
            imageView.animate().cancel()
            imageView.visibility = View.GONE
            imageView.alpha = 1f
            imageView.clearAnimation()
            return null
        }
        imageView.visibility = View.VISIBLE
        val urlChanged = lastUrl != newUrl
        // Only a changed url cancels running animations and drops alpha to 0. Rebinding with the
        // same url keeps the current alpha.
        if (urlChanged) {
            imageView.animate().cancel()
            imageView.alpha = 0f
        }
        val radius = (density * CORNER_RADIUS_DP).toInt()
        Glide.with(imageView).load(url)
            .transform(MultiTransformation(CenterCrop(), RoundedCorners(radius)))
            .listener(ImageReadyListener(imageView, 0))
            .into(imageView)
        return newUrl
    }

    internal fun applyBubbleIndent(withExtraPadding: Boolean) {
        val extra = if (withExtraPadding) extraStartPadding else 0
        val container = binding.messageContainer
        // setPaddingRelative is skipped when the padding is already correct.
        if (container.paddingStart != baseStartPadding + extra) {
            container.setPaddingRelative(baseStartPadding + extra, container.paddingTop, container.paddingEnd, container.paddingBottom)
        }
    }

}

/*
 * Renders one rounded postcard card: a Glide-filled image, with a placeholder text, a shimmer
 * overlay and a reselect button layered above it, all starting hidden. Each call to loadImage
 * first hides the placeholder and shimmer and clears uploadError, then either starts a Glide load
 * or clears the image. Taps on the card body go to onRetryClick. Taps on the reselect button go
 * only to the callback given to setOnReselectClick, which is also what reveals that button.
 */
package com.soltarex.somo.feature.chat.ui.livepostcard.dualcard

import android.content.Context
import android.graphics.Outline
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.soltarex.somo.feature.chat.R
import com.soltarex.somo.feature.chat.ui.imagepreview.ShimmerOverlayView
import image.download.DownloadError

/**
 * Rounded-rect card showing a Glide-loaded image, with a hidden placeholder
 * text, a shimmer overlay and an optional reselect button.
 *
 * Call [loadImage] to load an image; pass null to clear it.
 */
class PostcardCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Public because DualCardOverlayView derives its photo card's stroke radius from it, and the
     * outline below uses the same radius.
     */
    val cornerRadius = resources.getDimension(R.dimen.dual_card_corner_radius)

    internal val imageView = ImageView(context).apply {
        // Matches the centerCrop in loadImage, so the loaded bitmap and the view crop the same
        // way.
        scaleType = ImageView.ScaleType.CENTER_CROP
    }

    internal val placeholderText = TextView(context).apply {
        gravity = Gravity.CENTER
        setBackgroundColor(ContextCompat.getColor(context, R.color.dual_card_placeholder_bg))
        setTextColor(ContextCompat.getColor(context, R.color.dual_card_placeholder_text))
        setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.dual_card_placeholder_text_size))
        // Starts hidden, and loadImage hides it again on every call.
        visibility = View.GONE
    }

    private val shimmerOverlay = ShimmerOverlayView(context).apply {
        visibility = View.GONE
    }

    /** Invoked when the card itself is tapped. */
    var onRetryClick: (() -> Unit)? = null

    /**
     * Reset to null at the start of every loadImage call.
     */
    internal var uploadError: DownloadError? = null

    private val reselectButton = FrameLayout(context).apply {
        val size = resources.getDimensionPixelSize(R.dimen.dual_card_reselect_size)
        background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(ContextCompat.getColor(context, R.color.dual_card_reselect_bg))
        }
        isClickable = true
        isFocusable = true
        contentDescription = context.getString(R.string.dual_card_reselect)
        visibility = View.GONE
        // With END gravity and marginEnd, the button sits at the top-right in left-to-right
        // layouts and at the top-left in right-to-left ones.
        layoutParams = LayoutParams(size, size, Gravity.TOP or Gravity.END).apply {
            val margin = resources.getDimensionPixelSize(R.dimen.dual_card_reselect_margin)
            topMargin = margin
            marginEnd = margin
        }
    }

    init {
        clipToOutline = true
        // The outline is read from the view's current width and height, so the rounded clip
        // follows any size change. With clipToOutline, the image, placeholder and shimmer are all
        // cut to the corners.
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, cornerRadius)
            }
        }
        // Half of the shadow inset that DualCardOverlayView pads above and below the card stack.
        elevation = resources.getDimension(R.dimen.dual_card_shadow_inset) / 2f

        // The image fills the card; the placeholder and shimmer sit on top of it.
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(placeholderText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(shimmerOverlay, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        val iconSize = resources.getDimensionPixelSize(R.dimen.dual_card_reselect_icon_size)
        reselectButton.addView(
            ImageView(context).apply {
                setImageResource(R.drawable.ic_live_postcard_reselect)
                scaleType = ImageView.ScaleType.FIT_CENTER
            },
            LayoutParams(iconSize, iconSize, Gravity.CENTER)
        )
        // Added last so it is drawn above the shimmer and is hit-tested first. Its own click
        // listener consumes the tap, so the tap does not also reach onRetryClick.
        addView(reselectButton)
        setOnClickListener { onRetryClick?.invoke() }
    }

    /** Loads [imageSource] into the card, or clears the image when it is null. */
    fun loadImage(imageSource: Comparable<*>?) {
        // Each load first resets the placeholder, upload error and shimmer, so no earlier state
        // carries over.
        placeholderText.visibility = View.GONE
        uploadError = null
        hideShimmer()
        imageView.visibility = View.VISIBLE
        if (imageSource == null) {
            // The pending Glide request is cleared before the drawable is dropped, so an earlier
            // load that finishes late cannot refill the card.
            Glide.with(imageView).clear(imageView)
            imageView.setImageDrawable(null)
            return
        }
        // Decodes at the card's unscaled size. DualCardOverlayView only scales cards down, to
        // between 0.4 and 1, so this is the largest size shown.
        val targetWidth = resources.getDimensionPixelSize(R.dimen.dual_card_width)
        val targetHeight = resources.getDimensionPixelSize(R.dimen.dual_card_height)
        Glide.with(imageView)
            .load(imageSource)
            .override(targetWidth, targetHeight)
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .into(imageView)
    }

    fun hideShimmer() {
        // The guard makes repeated calls cheap. Both detach and every loadImage call go through
        // here.
        if (shimmerOverlay.visibility != View.GONE) {
            shimmerOverlay.stop()
            shimmerOverlay.visibility = View.GONE
        }
    }

    override fun onDetachedFromWindow() {
        hideShimmer()
        super.onDetachedFromWindow()
    }

    /**
     * Reveals the reselect button and routes its taps to [callback].
     */
    fun setOnReselectClick(callback: () -> Unit) {
        // The button stays hidden until this is called. Calling it again replaces the earlier
        // callback.
        reselectButton.visibility = View.VISIBLE
        reselectButton.setOnClickListener { callback() }
    }


}

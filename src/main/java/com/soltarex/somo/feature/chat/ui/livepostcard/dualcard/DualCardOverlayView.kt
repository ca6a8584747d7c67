package com.soltarex.somo.feature.chat.ui.livepostcard.dualcard

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.soltarex.somo.basework.common.ui.widget.TopBackdropBlurView
import com.soltarex.somo.feature.chat.R
import image.download.ScaleOutput
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * Full-screen overlay presenting two overlapping, tilted postcard cards above a
 * blurred backdrop and a scrim.
 *
 * Both cards share one scale; only the gap between them animates when
 * [setExpanded] is called. Tapping anywhere that no card or button consumes
 * calls [onBlankClick].
 */
class DualCardOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var onBlankClick: (() -> Unit)? = null

    private val cardWidth: Float = resources.getDimension(R.dimen.dual_card_width)
    private val cardHeight: Float = resources.getDimension(R.dimen.dual_card_height)
    /**
     * Padding around the cards, counted on both sides of the stack's bounding height.
     */
    private val shadowInset: Float = resources.getDimension(R.dimen.dual_card_shadow_inset)

    /** Inset kept from each horizontal edge. */
    private val horizontalSafeInset: Float = resources.getDimension(R.dimen.dual_card_horizontal_safe_inset)
    private val verticalSafeGap: Float = resources.getDimension(R.dimen.dual_card_vertical_safe_gap)
    private val centerGapCollapsed: Float = resources.getDimension(R.dimen.dual_card_center_gap_collapsed)
    private val centerGapExpanded: Float = resources.getDimension(R.dimen.dual_card_center_gap_expanded)

    private val backdropBlurView = TopBackdropBlurView(context)

    private val scrimView = View(context).apply {
        setBackgroundColor(ContextCompat.getColor(context, R.color.dual_card_scrim))
    }

    /** Card drawn below, tilted to the left. */
    val templateCard = PostcardCardView(context).apply {
        // This tilt must match the angle used in computeCardTransform.
        rotation = -6f
    }

    /** Card drawn on top, tilted to the right and outlined with a stroke. */
    val photoCard = PostcardCardView(context).apply {
        rotation = 6f
        val strokeWidth = resources.getDimensionPixelSize(R.dimen.dual_card_stroke_width)
        // Keep the stroke inside the card's rounded corners.
        val strokeCornerRadius = cornerRadius - strokeWidth / 2f - 2f
        foreground = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setCornerRadius(strokeCornerRadius)
            setStroke(strokeWidth, ContextCompat.getColor(context, R.color.dual_card_stroke))
        }
    }

    private var minOffset = 0f
    private var maxOffset = 0f
    private var currentOffset = 0f
    private var targetOffset = 0f
    private var progress = INITIAL_STATE
    private var targetProgress = 0f
    private var progressAnimator: ValueAnimator? = null

    init {
        // Rotated cards and their elevation shadows reach outside the card bounds and would
        // otherwise be cut off.
        clipChildren = false
        clipToPadding = false

        // Children are added back to front: blur, scrim, then the template card under the photo
        // card.
        addView(backdropBlurView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        addView(scrimView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        addView(
            templateCard,
            LayoutParams(cardWidth.toInt(), cardHeight.toInt(), Gravity.CENTER)
        )
        addView(
            photoCard,
            LayoutParams(cardWidth.toInt(), cardHeight.toInt(), Gravity.CENTER)
        )

        isClickable = true
        // The cards set their own click listeners, so taps on them never reach here.
        setOnClickListener { onBlankClick?.invoke() }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The cards' band runs from the top safe gap to the bottom one.
        minOffset = verticalSafeGap
        maxOffset = h - verticalSafeGap
        currentOffset = maxOffset
        targetOffset = maxOffset
        updateLayout()
    }

    // While disabled, every touch is intercepted so the children receive none.
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return !isEnabled || super.onInterceptTouchEvent(event)
    }

    override fun onDetachedFromWindow() {
        progressAnimator?.cancel()
        progressAnimator = null
        // Matching the target to the stopped progress keeps the next setExpanded from being
        // skipped as a repeat.
        targetProgress = progress
        for (card in listOf(templateCard, photoCard)) {
            card.hideShimmer()
        }
        super.onDetachedFromWindow()
    }

    /** Shows the reselect button on the photo card and routes its taps to [callback]. */
    fun setOnReselectClick(callback: () -> Unit) {
        photoCard.setOnReselectClick(callback)
    }

    /**
     * Sets the action invoked when the photo card is tapped.
     */
    fun setOnRetryClick(callback: () -> Unit) {
        photoCard.onRetryClick = callback
    }

    /**
     * Scales and positions both cards. The scale is the smaller of the scales
     * that fit the collapsed and the expanded gap, so it stays fixed while the
     * gap between the cards follows [progress].
     */
    private fun updateLayout() {
        if (width == 0 || height == 0) return
        // Nothing is placed until currentOffset exceeds minOffset, so the collapsed fit never
        // works with an empty band.
        if (currentOffset <= minOffset) return

        // A target above minOffset is used as is; anything lower is raised to minOffset, which
        // leaves an empty band.
        val effectiveOffset = if (targetOffset < minOffset) minOffset else targetOffset
        val collapsedScale = computeCardTransform(centerGapCollapsed, currentOffset, null).scale
        val expandedScale = computeCardTransform(centerGapExpanded, effectiveOffset, null).scale
        // The smaller scale fits both the collapsed and the expanded layout, so the cards keep
        // their size while the gap animates.
        val fixedScale = min(collapsedScale, expandedScale)
        // This blends the two gaps linearly. With 20 collapsed, 100 expanded and progress 0.5, the
        // gap is 60.
        val centerGap = (centerGapExpanded - centerGapCollapsed) * progress + centerGapCollapsed
        val fittedOffset = if (maxOffset < minOffset) minOffset else maxOffset
        val cardTransform = computeCardTransform(centerGap, fittedOffset, fixedScale)

        templateCard.scaleX = fixedScale
        templateCard.scaleY = fixedScale
        templateCard.translationX = cardTransform.leftTranslationX
        templateCard.translationY = cardTransform.translationY
        photoCard.scaleX = fixedScale
        photoCard.scaleY = fixedScale
        photoCard.translationX = cardTransform.rightTranslationX
        photoCard.translationY = cardTransform.translationY
    }

    /**
     * Computes the shared scale and the translations of both cards for the given
     * gap between them and vertical extent; [fixedScale], when given, replaces
     * the scale fitted to the available space (clamped to 0.4..1).
     */
    private fun computeCardTransform(
        desiredGap: Float,
        verticalOffset: Float,
        fixedScale: Float?
    ): ScaleOutput {
        val topGap = minOffset
        val availableHeight = (verticalOffset - topGap).coerceAtLeast(0f)
        val availableWidth = (width - horizontalSafeInset - horizontalSafeInset).coerceAtLeast(0f)
        // This must match the ±6° rotation given to the cards, because the bounding box below
        // depends on it.
        val rotationRadians = Math.toRadians(6.0)
        val cosRotation = abs(cos(rotationRadians)).toFloat()
        val sinRotation = abs(sin(rotationRadians)).toFloat()
        // The cards sit at ±gap/2 from the centre, so their outer edges span the gap plus one card
        // width; the tilt is not counted here.
        val boundingWidth = desiredGap.coerceAtLeast(0f) + cardWidth
        // Height of a card tilted 6°: for 200×300 it is about 200·0.105 + 300·0.995 ≈ 319, plus
        // the shadow on both sides.
        val boundingHeight = cardWidth * sinRotation + cardHeight * cosRotation +
            shadowInset * 2f
        val scaleByScreen = if (fixedScale != null) {
            fixedScale
        } else if (boundingWidth <= 0f || boundingHeight <= 0f) {
            1f
        } else {
            // Cards are never enlarged and never shrunk below 0.4, so in a tight space they can
            // overflow. For 600/400 wide and 300/400 high the scale is min(1.5, 0.75) = 0.75.
            min(availableWidth / boundingWidth, availableHeight / boundingHeight).coerceAtMost(1f).coerceAtLeast(0.4f)
        }
        val x = desiredGap.coerceAtLeast(0f)
        val availableMidX = (horizontalSafeInset + (width - horizontalSafeInset)) / 2f
        val viewMidX = width / 2f
        // With the same inset on both sides this comes to 0. Translations are offsets from the
        // centred position that Gravity.CENTER gives.
        val canvasCenterX = availableMidX - viewMidX
        // The gap shrinks with the cards: a gap of 100 at scale 0.8 puts them at −40 and +40.
        val scaledLeft = canvasCenterX - x * scaleByScreen / 2f
        val scaledRight = canvasCenterX + x * scaleByScreen / 2f
        // This centres the cards in the band from topGap to verticalOffset: topGap 100,
        // verticalOffset 900 and height 1000 give 0.
        val scaledY = (topGap + verticalOffset) / 2f - height / 2f
        return ScaleOutput(
            scaleByScreen,
            scaledLeft,
            scaledRight,
            scaledY
        )
    }

    fun setExpanded(expanded: Boolean, animated: Boolean) {
        val nextProgress = if (expanded) 1f else INITIAL_STATE
        // Repeat calls for the same state do nothing. Since targetProgress starts at 0, collapsing
        // before any expand is also a no-op.
        if (targetProgress == nextProgress) return
        targetProgress = nextProgress
        // A running animation stops where it is. The new one starts from the current progress, so
        // reversing mid-way does not jump.
        progressAnimator?.cancel()

        if (!animated) {
            progressAnimator = null
            progress = nextProgress
            updateLayout()
            return
        }

        val animator = ValueAnimator.ofFloat(progress, nextProgress).apply {
            duration = 260L
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener {
                progress = it.animatedValue as Float
                updateLayout()
            }
        }
        animator.start()
        progressAnimator = animator
    }

    companion object {
        private const val INITIAL_STATE = 0f
    }
}

/*
 * Shows a two-tab segmented filter: a rounded track whose fill has a ring drawable layered over
 * it, a sliding pill indicator, and two text tabs that each take half the track. Tapping the tab
 * that is not selected updates selectedFilter, fires onFilterChange, recolors both tabs and
 * animates the indicator. An owner can instead set selectedFilter and then call updateTextColors
 * and updateIndicatorPosition itself. Indicator placement needs the track's laid-out width, so it
 * is posted after init and again after every size change.
 */
package com.soltarex.somo.feature.history.mindfulness.views

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.Gravity
import android.view.View
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.soltarex.somo.feature.history.R
import com.soltarex.somo.feature.history.mindfulness.data.MindfulnessTimelineFilter

import mindfulness.RingProgressDrawable

class MindfulnessTimelineFilterHeaderView @JvmOverloads constructor(
    context: Context,
) : FrameLayout(context) {

    val trackLayout = FrameLayout(context)
    val indicatorView = View(context)
    val allTabText = TextView(context)
    val mindfulnessTabText = TextView(context)

    var selectedFilter: MindfulnessTimelineFilter = MindfulnessTimelineFilter.ALL
    var onFilterChange: ((MindfulnessTimelineFilter) -> Unit)? = null
    /**
     * Kept so that a new move cancels a slide that is still running.
     */
    var indicatorAnimator: ValueAnimator? = null

    private val densityPx: Float
        get() = resources.displayMetrics.density

    init {
        clipChildren = false
        clipToPadding = false

        // Track Layout Background (33dp height, 16.5dp radius, bg color)
        val trackBg = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = densityPx * 16.5f
            setColor(ContextCompat.getColor(context, R.color.mindfulness_filter_container_bg))
        }
        val ringDrawable = RingProgressDrawable(densityPx, densityPx * 16.5f, 6)
        // LayerDrawable draws in array order, so the solid fill goes first and the ring is drawn
        // over it.
        trackLayout.background = LayerDrawable(arrayOf<Drawable>(trackBg, ringDrawable))
        trackLayout.clipChildren = false

        addView(
            trackLayout,
            LayoutParams(dpToPx(138), dpToPx(33)).apply {
                gravity = Gravity.TOP or Gravity.START
                leftMargin = 0
            },
        )

        // Indicator View (64dp width, 29dp height, 14.5dp radius, selected bg)
        val indicatorBg = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = densityPx * 14.5f
            setColor(ContextCompat.getColor(context, R.color.mindfulness_filter_tab_selected_bg))
        }
        indicatorView.background = indicatorBg
        // The indicator is added before the tabs, so the tab text draws on top of the pill.
        trackLayout.addView(
            indicatorView,
            LayoutParams(dpToPx(64), dpToPx(29)).apply {
                gravity = Gravity.CENTER_VERTICAL or Gravity.START
            },
        )

        // Tabs
        listOf(
            allTabText to MindfulnessTimelineFilter.ALL,
            mindfulnessTabText to MindfulnessTimelineFilter.MINDFULNESS,
        ).forEach { (textView, filterType) ->
            textView.apply {
                text = filterType.title
                textSize = 12f
                typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
                gravity = Gravity.CENTER
                background = null
                setOnClickListener {
                    // A tap on the tab that is already selected does nothing: there is no repeated
                    // callback and no restarted animation.
                    if (selectedFilter != filterType) {
                        selectedFilter = filterType
                        onFilterChange?.invoke(filterType)
                        updateTextColors()
                        updateIndicatorPosition(true)
                    }
                }
            }
            trackLayout.addView(
                textView,
                LayoutParams(dpToPx(138) / 2, LayoutParams.MATCH_PARENT).apply {
                    gravity = if (filterType == MindfulnessTimelineFilter.ALL) {
                        Gravity.TOP or Gravity.START
                    } else {
                        Gravity.TOP or Gravity.END
                    }
                },
            )
        }

        updateTextColors()
        post { updateIndicatorPosition(false) }
    }

    /**
     * Reserves 51dp for the header row, more than the 33dp track it contains.
     */
    fun getTotalHeightPx(): Int {
        return dpToPx(51)
    }

    /**
     * Rounds to the nearest pixel. For example, 33dp at density 2.625 is 86.625, which becomes
     * 87px.
     */
    fun dpToPx(value: Int): Int {
        return Math.round(value * densityPx)
    }

    fun updateTextColors() {
        val selectedColor = ContextCompat.getColor(context, R.color.mindfulness_filter_tab_text_selected)
        val inactiveColor = ContextCompat.getColor(context, R.color.mindfulness_filter_tab_text_inactive)
        allTabText.setTextColor(
            if (selectedFilter == MindfulnessTimelineFilter.ALL) selectedColor else inactiveColor,
        )
        mindfulnessTabText.setTextColor(
            if (selectedFilter == MindfulnessTimelineFilter.MINDFULNESS) selectedColor else inactiveColor,
        )
    }

    fun updateIndicatorPosition(animated: Boolean) {
        val trackWidth = trackLayout.width
        // Nothing can be placed before the track is laid out. Callers post this call so that it
        // runs after layout.
        if (trackWidth <= 0) return

        // Falls back to the 64dp layout width until the indicator has been measured.
        val indicatorWidth = indicatorView.width.takeIf { it > 0 } ?: dpToPx(64)
        
        // selected left position computed relative to track
        // All tab (length 69dp) centered would be at ~ trackWidth * (69/2 /138) = trackWidth * 0.25
        // Mindfulness tab (length 69dp) starting at 69dp centered at trackWidth * (69 + 34.5)/138 = trackWidth * 0.75
        val centerPos = if (selectedFilter == MindfulnessTimelineFilter.ALL) {
            trackWidth * 0.25f
        } else {
            trackWidth * 0.75f
        }
        
        // Centers the pill on the chosen tab. With a 414px track and a 192px pill, ALL gives
        // round(103.5 − 96) = 8, and MINDFULNESS gives round(310.5 − 96) = 215.
        val targetLeft = Math.round(centerPos - indicatorWidth / 2f)
        val params = indicatorView.layoutParams as LayoutParams
        // The slide starts from the current margin, so a tap in the middle of an animation
        // continues from where the pill is.
        val currentLeft = params.leftMargin

        // Cancelled on both paths, so a stale animator cannot overwrite a margin that was just set
        // directly.
        indicatorAnimator?.cancel()
        if (!animated) {
            params.leftMargin = targetLeft
            indicatorView.requestLayout()
            return
        }

        indicatorAnimator = ValueAnimator.ofInt(currentLeft, targetLeft).apply {
            duration = 250L
            // A symmetric ease-in-out curve.
            interpolator = PathInterpolator(0.42f, 0f, 0.58f, 1f)
            addUpdateListener { animator ->
                params.leftMargin = animator.animatedValue as Int
                // Reassigning the layout params requests a new layout on every frame, which is
                // what makes the margin change visible.
                indicatorView.layoutParams = params
            }
            start()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Re-snaps the pill without animation once the new track width has been laid out.
        post { updateIndicatorPosition(false) }
    }
}

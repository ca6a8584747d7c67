/*
 * A rounded, clickable bubble that holds a centred horizontal row of an icon and a one-line title.
 * bindFeature fills it from a ChatFeatureType's resources and sizes the icon for that feature.
 * bindRemote fills it from a plain title and an icon URL that Glide loads, and clears feature.
 * Both bind calls first return the icon to static mode and set the accessibility text and tooltip.
 * Press feedback is a scale animation only: setPressed and onTouchEvent both call animateScale,
 * which shrinks the bubble on press and restores it on release.
 */
package com.soltarex.somo.feature.chat.ui.featurebubble

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Animatable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import app.catalog.ChatFeatureType
import com.bumptech.glide.Glide
import com.soltarex.somo.basework.common.font.SomoFont
import com.soltarex.somo.basework.common.font.getFont
import com.soltarex.somo.feature.chat.R

/**
 * 功能泡裤。
 */
internal class ConversationFeatureBubbleView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

	private val contentLayout: LinearLayout
	private val iconView: ImageView
	private val titleView: TextView
	private var animatedIcon: ImageView? = null
	/**
	 * This is null until bindFeature runs and again after bindRemote, so null marks a bubble that
	 * has no feature.
	 */
	var feature: ChatFeatureType? = null
		private set
	private var scaleAnimator: ValueAnimator? = null

	init {
		// The GradientDrawable background supplies a rounded outline, and clipping to it keeps the
		// children inside the corners.
		clipToOutline = true
		isClickable = true
		isFocusable = true
		// There is no foreground overlay, so the scale animation is the only visible press state.
		foreground = null

		val radius = resources.getDimension(R.dimen.chat_feature_bubble_corner_radius)
		background = GradientDrawable().apply {
			shape = GradientDrawable.RECTANGLE
			cornerRadius = radius
			setColor(ContextCompat.getColor(context, R.color.chat_feature_bubble_bg))
		}

		contentLayout = LinearLayout(context).apply {
			orientation = LinearLayout.HORIZONTAL
			gravity = Gravity.CENTER_VERTICAL
			// The inner row neither takes clicks nor mirrors the press state, so taps and pressed
			// state stay on the bubble itself.
			isDuplicateParentStateEnabled = false
			isClickable = false
			isFocusable = false
			val horizontalPadding = resources.getDimensionPixelSize(R.dimen.chat_feature_bubble_h_padding)
			setPadding(horizontalPadding, 0, horizontalPadding, 0)
		}

		iconView = ImageView(context).apply {
			scaleType = ImageView.ScaleType.FIT_CENTER
			adjustViewBounds = false
		}
		val iconSize = resources.getDimensionPixelSize(R.dimen.chat_feature_bubble_icon_size)
		val iconSpacing = resources.getDimensionPixelSize(R.dimen.chat_feature_bubble_icon_text_spacing)
		contentLayout.addView(iconView, LinearLayout.LayoutParams(iconSize, iconSize).apply {
			marginEnd = iconSpacing
		})

		titleView = TextView(context).apply {
			setIncludeFontPadding(false)
			maxLines = 1
			// The pixel dimension is divided by the system scaledDensity to get an sp value. For
			// example, 42px at scaledDensity 3.0 gives setTextSize(14f), which renders as 42px
			// when the view's font scale matches the system's.
			val titleTextPx = resources.getDimension(R.dimen.chat_feature_bubble_text_size)
			val titleScaledDensity = Resources.getSystem().displayMetrics.scaledDensity
			setTextSize(titleTextPx / titleScaledDensity)
			setTextColor(ContextCompat.getColor(context, R.color.chat_feature_bubble_text))
			typeface = getFont(context, SomoFont.PING_FANG_SC_MEDIUM)
		}
		contentLayout.addView(titleView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))

		addView(
			contentLayout,
			LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.CENTER,
			),
		)
	}

	fun bindFeature(feature: ChatFeatureType) {
		this.feature = feature
		iconView.setImageResource(feature.iconRes)
		titleView.setText(feature.titleRes)
		// This runs before resizing so that a rebound bubble shows the static iconView and not a
		// leftover animated icon.
		setStaticIconMode()

		// 白噪音泡裤图标使用专用宽高尺寸，
		// 其它泡裤图标仍按 chat_feature_bubble_icon_size 方形渲染。
		val iconWidth: Int
		val iconHeight: Int
		if (feature == ChatFeatureType.WHITE_NOISE) {
			iconWidth = resources.getDimensionPixelSize(R.dimen.chat_feature_bubble_white_noise_icon_width)
			iconHeight = resources.getDimensionPixelSize(R.dimen.chat_feature_bubble_white_noise_icon_height)
		} else {
			val iconSize = resources.getDimensionPixelSize(R.dimen.chat_feature_bubble_icon_size)
			iconWidth = iconSize
			iconHeight = iconSize
		}
		(iconView.layoutParams as? LinearLayout.LayoutParams)?.let { lp ->
			if (lp.width != iconWidth || lp.height != iconHeight) {
				lp.width = iconWidth
				lp.height = iconHeight
				iconView.layoutParams = lp
			}
		}
		contentDescription = context.getString(feature.titleRes)
		// The tooltip uses the feature's separate hint text, while the content description repeats
		// the title.
		ViewCompat.setTooltipText(this, context.getString(feature.accessibilityHintRes))
	}

	/** 以文字和网络图标（15dp 方形）展示泡裤，不关联具体功能。 */
	fun bindRemote(title: String, iconUrl: String) {
		feature = null
		setStaticIconMode()
		titleView.text = title
		contentDescription = title
		ViewCompat.setTooltipText(this, title)
		// This converts 15dp to pixels with rounding. At density 2.75, 15 × 2.75 + 0.5 = 41.75,
		// which truncates to 41px.
		val iconSize = (15 * resources.displayMetrics.density + 0.5f).toInt()
		(iconView.layoutParams as? LinearLayout.LayoutParams)?.let { lp ->
			if (lp.width != iconSize || lp.height != iconSize) {
				lp.width = iconSize
				lp.height = iconSize
				iconView.layoutParams = lp
			}
		}
		// The load is tied to iconView, and the image appears asynchronously once it has loaded.
		Glide.with(iconView).load(iconUrl).into(iconView)
	}

	override fun setPressed(pressed: Boolean) {
		super.setPressed(pressed)
		animateScale(pressed)
	}

	/**
	 * Down shrinks the bubble, while up and cancel restore it. Calls that repeat what setPressed
	 * already did are absorbed or simply restarted by animateScale.
	 */
	override fun onTouchEvent(event: android.view.MotionEvent): Boolean {
		when (event.action) {
			android.view.MotionEvent.ACTION_DOWN -> animateScale(true)
			android.view.MotionEvent.ACTION_UP,
			android.view.MotionEvent.ACTION_CANCEL -> animateScale(false)
		}
		return super.onTouchEvent(event)
	}

	/**
	 * Any animated icon has its Animatable stopped before it is hidden, so nothing keeps animating
	 * out of sight.
	 */
	private fun setStaticIconMode() {
		animatedIcon?.let { icon ->
			(icon.drawable as? Animatable)?.stop()
			icon.visibility = View.GONE
		}
		iconView.visibility = View.VISIBLE
	}

	private fun animateScale(pressed: Boolean) {
		val target = if (pressed) 0.96f else 1f
		// This returns early only when the scale already equals the target and no animation is
		// running. Otherwise it cancels the current animation and starts from the present scaleX,
		// so releasing at 0.98 mid-press animates from 0.98 to 1 over 180ms.
		if (scaleX == target && (scaleAnimator == null || !scaleAnimator!!.isRunning)) return
		scaleAnimator?.cancel()
		scaleAnimator = ValueAnimator.ofFloat(scaleX, target).apply {
			duration = if (pressed) 120L else 180L
			interpolator = decelerateInterpolator
			addUpdateListener { animator ->
				val value = animator.animatedValue as Float
				// X and Y scale are set together, so the bubble shrinks uniformly around its
				// pivot.
				scaleX = value
				scaleY = value
			}
			start()
		}
	}

	companion object {
		/**
		 * One interpolator instance is shared by all bubbles through the companion object.
		 */
		private val decelerateInterpolator = DecelerateInterpolator(1.6f)
	}
}

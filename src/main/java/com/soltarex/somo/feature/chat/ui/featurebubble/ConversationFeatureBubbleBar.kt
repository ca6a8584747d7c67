/*
 * A horizontally scrolling strip of feature bubbles with a fixed height. At construction it
 * creates one ConversationFeatureBubbleView for each entry of ChatFeatureType.ALL, in list order,
 * and places each one in an inner horizontal LinearLayout. addRemoteBubble can append more bubbles
 * after those. onMeasure keeps the strip at the bubble height when its parent does not limit the
 * height.
 */
package com.soltarex.somo.feature.chat.ui.featurebubble

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import app.catalog.ChatFeatureType
import com.soltarex.somo.feature.chat.R
import com.soltarex.somo.feature.chat.ui.selection.ClickDispatcher

/**
 * 消息窗顶部功能泡裤栏。
 *
 * 横向溢出时允许左右滑动，布局高度固定。
 */
class ConversationFeatureBubbleBar @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0,
) : HorizontalScrollView(context, attrs, defStyleAttr) {

	var onFeatureTap: ((ChatFeatureType) -> Unit)? = null

	var tapEnabled: Boolean = false

	private val bubbleContainer: LinearLayout
	private var whiteNoiseBubble: ConversationFeatureBubbleView? = null

	init {
		isHorizontalScrollBarEnabled = false
		overScrollMode = OVER_SCROLL_NEVER
		isFillViewport = false
		setBackgroundColor(Color.TRANSPARENT)
		val spacing = resources.getDimensionPixelSize(R.dimen.chat_feature_bubble_spacing)
		val height = resources.getDimensionPixelSize(R.dimen.chat_feature_bubble_height)
		// The container wraps its content width, so a row wider than the strip overflows and
		// becomes scrollable instead of being squeezed.
		bubbleContainer = LinearLayout(context).apply {
			orientation = LinearLayout.HORIZONTAL
			gravity = android.view.Gravity.CENTER_VERTICAL
			isBaselineAligned = false
		}
		addView(
			bubbleContainer,
			LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT,
			),
		)

		// Only the first bubble has no start margin. For three features the margins are 0, spacing
		// and spacing.
		ChatFeatureType.ALL.forEachIndexed { index, feature ->
			val bubble = ConversationFeatureBubbleView(context).apply {
				bindFeature(feature)
				setOnClickListener(ClickDispatcher(7, feature, this@ConversationFeatureBubbleBar))
			}
			if (feature == ChatFeatureType.WHITE_NOISE) {
				whiteNoiseBubble = bubble
			}
			val lp = LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				height,
			).apply {
				if (index > 0) marginStart = spacing
			}
			bubbleContainer.addView(bubble, lp)
		}
	}

	/**
	 * Adds the bubble of a remote entry (the greeting's, with its title and network icon) after
	 * the features; [onClick] answers its taps.
	 */
	fun addRemoteBubble(title: String, iconUrl: String, onClick: OnClickListener) {
		val bubble = ConversationFeatureBubbleView(context).apply {
			bindRemote(title, iconUrl)
			setOnClickListener(onClick)
		}
		val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, resources.getDimensionPixelSize(R.dimen.chat_feature_bubble_height))
		// Remote bubbles always get the start spacing because they are appended after the loop's
		// bubbles.
		lp.marginStart = resources.getDimensionPixelSize(R.dimen.chat_feature_bubble_spacing)
		bubbleContainer.addView(bubble, lp)
	}

	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		// Only UNSPECIFIED is replaced, with an EXACTLY spec of the bubble height, so an unbounded
		// parent cannot size the strip to its content. AT_MOST and EXACTLY specs pass through
		// unchanged.
		val mode = MeasureSpec.getMode(heightMeasureSpec)
		val normalizedHeightSpec = if (
			mode == MeasureSpec.UNSPECIFIED
		) {
			val fixedHeightPx = resources.getDimensionPixelSize(R.dimen.chat_feature_bubble_height)
			MeasureSpec.makeMeasureSpec(fixedHeightPx, MeasureSpec.EXACTLY)
		} else {
			heightMeasureSpec
		}
		super.onMeasure(widthMeasureSpec, normalizedHeightSpec)
	}

	companion object {
		/** Read by BubbleClickListener before its action runs. */
		@JvmField val initGuard = 0
	}
}

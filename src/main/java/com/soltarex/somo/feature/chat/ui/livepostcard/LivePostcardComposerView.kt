/*
 * Builds a rounded composer panel entirely in code, as layers stacked in a FrameLayout: a
 * background card, a title bar with a close button, a horizontally scrolling template row that
 * starts with an add button and a divider, and a bottom row whose InputBarWrapper hosts a
 * ComposeView. Close and add clicks go to the injected delegate, and template chip clicks go
 * through ClickDispatcher. The selected template is kept in selectedTemplate, and
 * applyTemplateSelection mirrors it onto each chip. The three layers start transparent and shifted
 * down through resetLayers, and showTemplates rebuilds the chips and then fades the layers in one
 * after another. Fade sets are tracked in runningAnimators so cancelAnimations can stop them,
 * while heightAnimator holds the one height animation that animateHeight allows at a time.
 */
package com.soltarex.somo.feature.chat.ui.livepostcard

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.soltarex.somo.basework.common.font.SomoFont
import com.soltarex.somo.basework.common.font.getFont
import com.soltarex.somo.basework.common.track.uba.UbaTracker
import com.soltarex.somo.basework.common.utils.SomoLog
import com.soltarex.somo.feature.chat.R
import com.soltarex.somo.feature.chat.ui.ConversationActivity
import com.soltarex.somo.feature.chat.ui.selection.ClickDispatcher
import com.soltarex.somo.feature.chat.ui.widget.InputBarWrapper
import app.postcard.ComposerDelegate
import app.postcard.LivePostcardComposerMotionSpec
import app.postcard.LivePostcardTemplate
import app.postcard.LivePostcardTemplateApi

/**
 * Live 明信片撰写面板：标题栏、模板行与底部输入行。
 *
 * 提供 [animateHeight] 高度动画，以及各层的淡入 / 淡出动画。
 */
class LivePostcardComposerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /** 由外部在构造后通过 `composer.delegate = ...` 注入。*/
    var delegate: ComposerDelegate? = null

    /** 面板动效参数。*/
    val motionSpec: LivePostcardComposerMotionSpec = LivePostcardComposerMotionSpec.INSTANCE

    // region ── 子视图
    /** 底板圆角大卡。 */
    private val backgroundView: View
    /** 顶部标题栏（图标 + 标题 + 右侧关闭按钮）。 */
    private val titleBar: FrameLayout
    /** 模板行容器，内部为水平滚动视图。 */
    private val templateContainer: FrameLayout
    /** 模板行内的横向排列容器：加号按钮、竖线及模板卡片。 */
    private val templateStrip: LinearLayout
    /** 模板行首位的加号按钮。 */
    private val addTemplateButton: FrameLayout
    /** 加号按钮右侧的竖线。 */
    private val templateDivider: View
    /** 底部输入行：分割线 + [InputBarWrapper]。 */
    private val bottomBar: FrameLayout
    /**
     * Added after inputBar inside bottomBar, so it draws over the input bar's top edge;
     * resetLayers keeps it opaque and in place.
     */
    private val bottomDivider: View
    /**
     * Hosts composeView and is handed out through internalInputBarView.
     */
    private val inputBar: InputBarWrapper
    /** 底部输入行内嵌的 Compose 视图，内容见 [setInternalInputBarContent]。 */
    private val composeView: ComposeView
    // endregion

    // region ── 模板芯片管理
    /** 模板卡片视图列表。 */
    private val templateChips = ArrayList<LivePostcardTemplateChipView>()

    /** 当前选中的模板；`null` 表示未选模板。 */
    var selectedTemplate: LivePostcardTemplate? = null
        /**
         * Changed only through applyTemplateSelection, which also keeps the chips' selected state
         * in step with it.
         */
        private set

    /**
     * Cleared when the animation ends or is replaced, so a non-null value means a height animation
     * is still in progress.
     */
    private var heightAnimator: ValueAnimator? = null

    /** 正在运行的淡入 / 淡出动画。*/
    private val runningAnimators = ArrayList<AnimatorSet>()

    // endregion

    init {
        // Layers are shifted 10dp down while hidden, and the bottom row sits at the bottom edge,
        // so unclipped children let that offset draw outside the panel.
        clipChildren = false
        clipToPadding = false
        // Makes the panel take touches itself, so taps on empty areas do not reach views behind
        // it.
        isClickable = true

        // 底板
        backgroundView = View(context).apply {
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = resources.getDimension(R.dimen.live_postcard_bg_corner_radius)
                setColor(ContextCompat.getColor(context, R.color.live_postcard_composer_bg))
            }
            // Clips the background view to the outline of its rounded drawable.
            clipToOutline = true
        }
        // Added first so it lies beneath every later layer.
        addView(backgroundView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

        // 标题栏
        titleBar = FrameLayout(context).apply {
            val icon = ImageView(context).apply {
                setImageResource(R.drawable.ic_live_postcard_title)
                scaleType = ImageView.ScaleType.FIT_CENTER
            }
            val title = TextView(context).apply {
                text = context.getString(R.string.live_postcard_composer_title)
                setTextColor(ContextCompat.getColor(context, R.color.live_postcard_title_text))
                setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.live_postcard_title_text_size))
                includeFontPadding = false
                typeface = getFont(context, SomoFont.PING_FANG_SC_MEDIUM)
            }
            val close = ImageButton(context).apply {
                setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
                setColorFilter(ContextCompat.getColor(context, R.color.live_postcard_close_icon))
                background = null
                scaleType = ImageView.ScaleType.FIT_CENTER
                contentDescription = context.getString(R.string.live_postcard_composer_close)
                // Does nothing while no delegate has been injected.
                setOnClickListener { delegate?.onCloseClick() }
                // 通过内边距收缩关闭图标的绘制区域
                val pad = resources.getDimensionPixelSize(R.dimen.live_postcard_close_icon_inset_shim)
                // A zero or negative inset leaves the button's existing padding as it is.
                if (pad > 0) setPadding(pad, pad, pad, pad)
            }

            val pad = resources.getDimensionPixelSize(R.dimen.live_postcard_horizontal_inset)
            val titleHeight = resources.getDimensionPixelSize(R.dimen.live_postcard_title_height)
            val titleTop = resources.getDimensionPixelSize(R.dimen.live_postcard_title_top)
            val iconSize = resources.getDimensionPixelSize(R.dimen.live_postcard_title_icon_size)
            val iconTextGap = resources.getDimensionPixelSize(R.dimen.live_postcard_title_icon_text_spacing)
            val closeSize = resources.getDimensionPixelSize(R.dimen.live_postcard_close_size)
            val closeRightOffset = resources.getDimensionPixelSize(R.dimen.live_postcard_close_right_offset)
            addView(icon, LayoutParams(iconSize, iconSize, Gravity.CENTER_VERTICAL or Gravity.START))
            // 标题文字紧跟在图标右侧
            addView(title, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL or Gravity.START).apply { marginStart = iconSize + iconTextGap })
            // 关闭按钮用负边距向右偏移
            addView(close, LayoutParams(closeSize, closeSize, Gravity.CENTER_VERTICAL or Gravity.END).apply { marginEnd = -closeRightOffset })
            // The bar has a fixed height, sits titleTop below the panel top and is inset by the
            // same horizontal padding on both sides.
            layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, titleHeight, Gravity.TOP).apply {
                topMargin = titleTop
                leftMargin = pad
                rightMargin = pad
            }
        }
        addView(titleBar)

        // 模板行：HorizontalScrollView → horizontal LinearLayout → ["+" 按钮 + 竖线] + [各模板卡片]。
        templateContainer = FrameLayout(context)
        val horizontalScroller = HorizontalScrollView(context).apply {
            isHorizontalScrollBarEnabled = false
            // Lets the row show overscroll feedback even when the cards fit without scrolling.
            overScrollMode = View.OVER_SCROLL_ALWAYS
            clipToPadding = false
        }
        templateStrip = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            clipToPadding = false
        }
        addTemplateButton = FrameLayout(context).apply {
            addView(
                ImageView(context).apply {
                    setImageResource(R.drawable.ic_live_postcard_template_add)
                    scaleType = ImageView.ScaleType.FIT_CENTER
                },
                LayoutParams(
                    resources.getDimensionPixelSize(R.dimen.live_postcard_template_add_icon_size),
                    resources.getDimensionPixelSize(R.dimen.live_postcard_template_add_icon_size),
                    Gravity.CENTER,
                ),
            )
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = resources.getDimension(R.dimen.live_postcard_template_add_button_corner_radius)
                setColor(ContextCompat.getColor(context, R.color.live_postcard_template_add_bg))
            }
            isClickable = true
            isFocusable = true
            contentDescription = context.getString(R.string.live_postcard_composer_add_template_from_album)
            // Passes the add button view itself to the delegate.
            setOnClickListener { delegate?.onAddTemplateClick(this@apply) }
        }
        templateDivider = View(context).apply {
            setBackgroundColor(ContextCompat.getColor(context, R.color.live_postcard_template_vertical_divider))
        }
        // The add button goes in at index 0 and the divider at index 1, and showTemplates appends
        // chips after them, so removing chips never touches these two.
        templateStrip.addView(
            addTemplateButton,
            LinearLayout.LayoutParams(
                resources.getDimensionPixelSize(R.dimen.live_postcard_template_add_button_width),
                ViewGroup.LayoutParams.MATCH_PARENT,
            ),
        )
        // The divider is centred vertically, with separate spacing on its two sides, one before it
        // and one before the first card.
        templateStrip.addView(
            templateDivider,
            LinearLayout.LayoutParams(
                resources.getDimensionPixelSize(R.dimen.live_postcard_template_vertical_divider_width),
                resources.getDimensionPixelSize(R.dimen.live_postcard_template_vertical_divider_height),
            ).apply {
                gravity = Gravity.CENTER_VERTICAL
                marginStart = resources.getDimensionPixelSize(R.dimen.live_postcard_template_add_to_divider_spacing)
                marginEnd = resources.getDimensionPixelSize(R.dimen.live_postcard_template_divider_to_card_spacing)
            },
        )
        // The strip wraps its content width, so once the cards outgrow the scroller the row can
        // scroll.
        horizontalScroller.addView(
            templateStrip,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT,
            ),
        )
        val templateInset = resources.getDimensionPixelSize(R.dimen.live_postcard_template_horizontal_inset)
        // Horizontal padding, together with clipToPadding false, insets the first and last cards
        // while still letting cards scroll through the padded area.
        horizontalScroller.setPadding(templateInset, 0, templateInset, 0)
        horizontalScroller.clipToPadding = false
        templateContainer.addView(
            horizontalScroller,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
            ),
        )
        // The template row has a fixed height and is placed template_top below the panel top, in
        // the same stack as the title bar.
        addView(
            templateContainer,
            LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                resources.getDimensionPixelSize(R.dimen.live_postcard_template_height),
                Gravity.TOP,
            ).apply { topMargin = resources.getDimensionPixelSize(R.dimen.live_postcard_template_top) },
        )

        // 底部输入行：分割线 + [InputBarWrapper]。
        bottomBar = FrameLayout(context)
        bottomDivider = View(context).apply { setBackgroundColor(ContextCompat.getColor(context, R.color.live_postcard_divider)) }
        inputBar = InputBarWrapper(context)
        // 输入条内容由外部通过 [setInternalInputBarContent] 设置到 [composeView]。
        composeView = ComposeView(context)
        // The Compose content sets its own height inside the input bar.
        inputBar.addView(composeView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        // The input bar fills the bottom row, and the divider is added after it so it draws on
        // top.
        bottomBar.addView(inputBar, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        bottomBar.addView(bottomDivider, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(R.dimen.live_postcard_divider_height), Gravity.TOP).apply {
            leftMargin = resources.getDimensionPixelSize(R.dimen.live_postcard_divider_horizontal_inset)
            rightMargin = resources.getDimensionPixelSize(R.dimen.live_postcard_divider_horizontal_inset)
        })
        // The bottom row has a fixed height and is pinned to the panel's bottom edge.
        bottomBar.layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(R.dimen.live_postcard_bottom_row_height), Gravity.BOTTOM)

        addView(bottomBar)
        // 初始状态：各层隐藏，等待淡入
        resetLayers()
    }

    // ── 尺寸便利 accessor
    val expandedHeightPx: Int get() = dpToPx(193f)
    /**
     * Both heights are recomputed from the screen density on every read; at density 2.75, for
     * example, 54dp gives 148.5 + 0.5 = 149px.
     */
    val collapsedHeightPx: Int get() = dpToPx(54f)

    // ── 动画实现 ─────────────────────────────

    companion object {
        // Shared by the height and fade animations; a factor above 1 makes the slowdown near the
        // end stronger.
        private val INTERPOLATOR = DecelerateInterpolator(1.6f)
    }

    /**
     * 高度动画：取消进行中的高度动画后，把 [target] 的高度从 [startValue] 过渡到 [endValue]，结束时回调 [onEnd]。
     */
    fun animateHeight(target: LivePostcardComposerView, startValue: Int, endValue: Int, durationMs: Long, onEnd: () -> Unit) {
        // The field is cleared before cancel, because cancel also delivers onAnimationEnd to the
        // old animator, so the old onEnd callback still runs.
        val running = heightAnimator
        if (running != null) {
            heightAnimator = null
            running.cancel()
        }
        val animator = ValueAnimator.ofInt(startValue, endValue)
        animator.duration = durationMs
        animator.interpolator = INTERPOLATOR
        // Reassigning layoutParams requests a new layout; changing height alone would not resize
        // the view. If the target has no params, it is not resized.
        animator.addUpdateListener { anim ->
            val animatedHeight = anim.animatedValue as Int
            val params = target.layoutParams
            if (params != null) {
                params.height = animatedHeight
                target.layoutParams = params
            }
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // This also runs when the animator is cancelled, so onEnd fires whether the
                // animation completed or was replaced.
                heightAnimator = null
                onEnd()
            }
        })
        // Stored before start, so a later call can find and cancel this animator.
        heightAnimator = animator
        animator.start()
    }

    /** 子视图淡入动画：从当前 alpha / translationY 回到不透明、原位。 */
    fun fadeIn(view: FrameLayout, delayMs: Long) {
        val offsetY = dpToPx(10f).toFloat()
        // Starting from the view's current alpha and translation lets an interrupted fade continue
        // from where it stopped rather than jump.
        val alphaAnim = ObjectAnimator.ofFloat(view, "alpha", view.alpha, 1f)
        val translationAnim = ObjectAnimator.ofFloat(view, "translationY", view.translationY, 0f)
        val set = AnimatorSet().apply {
            playTogether(alphaAnim, translationAnim)
            // Fixed at 500 ms, unlike fadeOut, which takes its duration from the caller.
            duration = (0.5 * 1000).toLong()
            startDelay = delayMs
            interpolator = INTERPOLATOR
        }
        if (view.alpha == 1f) view.alpha = 0f
        if (view.translationY == 0f) view.translationY = offsetY
        // End also fires on cancel, so every set leaves runningAnimators whether it finished or
        // was stopped.
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                runningAnimators.remove(animation)
            }
        })
        runningAnimators.add(set)
        set.start()
    }

    /** 子视图淡出动画：变为透明并向下移动。 */
    fun fadeOut(view: FrameLayout, delayMs: Long, durationMs: Long) {
        val offsetY = dpToPx(10f).toFloat()
        // Animates toward full transparency and the same 10dp downward offset that resetLayers
        // uses for the hidden state.
        val alphaAnim = ObjectAnimator.ofFloat(view, "alpha", view.alpha, 0f)
        val translationAnim = ObjectAnimator.ofFloat(view, "translationY", view.translationY, offsetY)
        val set = AnimatorSet().apply {
            playTogether(alphaAnim, translationAnim)
            duration = durationMs
            startDelay = delayMs
            interpolator = INTERPOLATOR
        }
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                runningAnimators.remove(animation)
            }
        })
        runningAnimators.add(set)
        set.start()
    }

    /** 取消所有进行中的淡入 / 淡出动画。 */
    fun cancelAnimations() {
        // Cancelling a set runs its end listener, which removes it from runningAnimators. Clearing
        // the list and cancelling a snapshot keeps that removal from changing the list while it is
        // being iterated.
        if (runningAnimators.isEmpty()) return
        val copy = runningAnimators.toTypedArray()
        runningAnimators.clear()
        copy.forEach { it.cancel() }
    }

    /** dp 转 px（四舍五入）。 */
    fun dpToPx(dp: Float): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

    /**
     * 把标题栏、模板行、底部输入行重置为透明并下移的初始状态；底部分割线保持可见、原位。
     */
    fun resetLayers() {
        // Puts the three layers into the hidden state that fadeIn starts from: alpha 0 and 10dp
        // down.
        listOf(titleBar, templateContainer, bottomBar).forEach {
            it.alpha = 0f
            it.translationY = dpToPx(10f).toFloat()
        }
        // The divider lives inside bottomBar, so it still follows that row's fade and offset; only
        // its own alpha and offset are reset here.
        bottomDivider.alpha = 1f
        bottomDivider.translationY = 0f
    }

    // ── 模板管理逻辑 ─────────────────────────

    /**
     * 记录选中模板并同步各 chip 的选中态；[notifyDelegate] 为 true 时通知会话页处理模板选中。
     */
    fun applyTemplateSelection(selected: LivePostcardTemplate?, notifyDelegate: Boolean) {
        selectedTemplate = selected
        for (chip in templateChips) {
            // Chips are matched by templateId, so a different instance with the same id still
            // marks its chip.
            chip.setChipSelected(chip.template?.templateId == selected?.templateId)
        }
        // Only a non-null selection with a delegate present leads on. The delegate itself is not
        // called; the work below acts on the hosting activity.
        if (notifyDelegate && selected != null) {
            val current = delegate
            if (current != null) {
                val variantId = selected.variantId
                // This branch requires the view's context to be the ConversationActivity that set
                // the delegate; otherwise the cast throws ClassCastException.
                val activity = context as ConversationActivity
                // Logs a tracking click only when the follow-up guide is active for the current
                // chat target and canUploadOwnImage(false) holds.
                if (activity.followupGuide.isActive(activity.chatTargetId()) && activity.canUploadOwnImage(false)) {
                    UbaTracker.trackClick(127403, "chat_page", "main_ob_followup_upload_own_image")
                }
                // An empty variantId is stored as null on the activity.
                activity.livePostcardVariantId = if (variantId.length > 0) variantId else null
                SomoLog.d("ConversationActivity", "选中 Live 明信片模板 templateId=${selected.templateId} variantId=$variantId")
                // In the upload-own-image flow, reads the template selected on the activity
                // binding's composer, looks up the preview URL for its variant (null if none) and
                // loads it into the dual card overlay's template card.
                if (activity.isInUploadOwnImageFlow()) {
                    UbaTracker.trackClick(117251, "upload_own_image_view", "main_main_postcard_template_select")
                    val binding = activity.binding
                    val dualCard = binding.viewDualCardOverlay
                    val current = binding.viewLivePostcardComposer.selectedTemplate
                    val imagePath = LivePostcardTemplateApi.findPreviewUrl(activity, current?.variantId)
                    dualCard.templateCard.loadImage(imagePath)
                }
            }
        }
    }

    /**
     * 填入模板卡片（排在加号与竖线之后），保留仍在列表中的选中模板，再按动效参数淡入标题栏、模板行与底部输入行。
     */
    fun showTemplates(templates: List<LivePostcardTemplate>) {
        // Only the chips are removed; the add button and divider stay at the front of the strip.
        templateChips.forEach { templateStrip.removeView(it) }
        templateChips.clear()
        for (template in templates) {
            val chip = LivePostcardTemplateChipView(context)
            chip.template = template
            chip.contentDescription = template.name
            // Glide ties the request to the chip's image view and loads the preview into it
            // asynchronously.
            Glide.with(chip.image).load(template.previewUrl).into(chip.image)
            chip.setOnClickListener(ClickDispatcher(12, this, chip))
            // Each card is 52dp wide and as tall as the row, with the same trailing spacing as the
            // gap after the divider.
            templateStrip.addView(chip, LinearLayout.LayoutParams(dpToPx(52f), ViewGroup.LayoutParams.MATCH_PARENT).apply {
                marginEnd = resources.getDimensionPixelSize(R.dimen.live_postcard_template_divider_to_card_spacing)
            })
            templateChips.add(chip)
        }
        // The selection is kept only if the new list contains it by equality; otherwise it becomes
        // null and every chip is deselected. Either way the delegate is not notified.
        applyTemplateSelection(selectedTemplate?.takeIf { it in templates }, false)
        // The delays are 100 ms apart and each fade lasts 500 ms, so the title bar finishes at
        // 1100 ms and the bottom row at 1300 ms.
        fadeIn(titleBar, 600L)
        fadeIn(templateContainer, 700L)
        fadeIn(bottomBar, 800L)
    }

    // ── 加号入口 ────────

    /** 设置加号按钮的显隐，竖线与其同显同隐。 */
    fun setAddButtonVisible(visible: Boolean) {
        val s = if (visible) View.VISIBLE else View.GONE
        // Returns early when the visibility is already in place; GONE removes the button and
        // divider from the layout, so the cards move to the front of the row.
        if (addTemplateButton.visibility == s) return
        addTemplateButton.visibility = s
        templateDivider.visibility = s
    }

    // ── 内嵌输入条 ─────────────────────────────

    /** 设置底部输入行内嵌的 Compose 内容。 */
    fun setInternalInputBarContent(content: @Composable () -> Unit) {
        // Each call replaces the Compose content set before.
        composeView.setContent(content)
    }

    /** 底部输入行的输入条视图。 */
    val internalInputBarView: View get() = inputBar
}

/*
 * Shows a mindfulness card whose stone container floats up and down while the card is active. The
 * companion's startFloatingAnimation starts the loop only for an attached holder with content and
 * isActive set, replacing any running animator. stopFloatingAnimation, also run on detach, cancels
 * the animator and returns the stone to rest. The holder also keeps a Glide manager, a text
 * animation helper, a scroll runnable and a lazily built FocusedDaysStore for code that binds it.
 */
package com.soltarex.somo.feature.chat.ui.adapter.viewholder

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.util.TypedValue
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.recyclerview.widget.RecyclerView
import app.ui.callbacks.ViewAnimationHolder
import com.bumptech.glide.Glide
import com.soltarex.somo.basework.common.font.SomoFont
import com.soltarex.somo.basework.common.font.getFont
import com.soltarex.somo.feature.chat.databinding.ItemChatMindfulnessComponentBinding
import app.analytics.FocusedDaysStore
import com.soltarex.somo.AppEntryPoint
import dagger.hilt.android.EntryPointAccessors

class MindfulnessComponentViewHolder(
    @JvmField internal val binding: ItemChatMindfulnessComponentBinding,
    private val listener: () -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        /**
         * 启动石头浮动动画。
         */
        fun startFloatingAnimation(vh: MindfulnessComponentViewHolder) {
            val binding = vh.binding
            val root = vh.itemView
            // Nothing starts while detached, without content or inactive. The old animator is
            // cancelled first, so two never run at once.
            if (!root.isAttachedToWindow || vh.content == null || !vh.isActive) return
            vh.stopFloatingAnimation()
            val container = binding.cardStoneContainer
            // The ±3dp offsets in pixels; at a density of 2.0 the stone moves between 6 px and -6
            // px.
            val v3dp = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 3f,
                binding.root.resources.displayMetrics
            )
            val vNeg3dp = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, -3f,
                binding.root.resources.displayMetrics
            )
            // Each 6.6 s cycle goes from +3dp to -3dp and back to +3dp, so RESTART repeats without
            // a jump. The 200 ms start delay applies only before the first cycle.
            val animator = ObjectAnimator.ofFloat(
                container,
                View.TRANSLATION_Y,
                v3dp, vNeg3dp, v3dp
            ).apply {
                duration = 6600L
                startDelay = 200L
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.RESTART
                interpolator = AccelerateDecelerateInterpolator()
            }
            animator.start()
            vh.floatAnimator = animator
        }
    }

    internal val glideManager = Glide.with(itemView)
    private var floatAnimator: ObjectAnimator? = null
    internal var isActive = false  // 卡片激活状态
    internal val typingHelper = ViewAnimationHolder(
        binding.cardStoneText,
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 42f, binding.root.resources.displayMetrics)
    )
    @JvmField
    internal var lastUpdateMillis = 0L
    /**
     * Calls listener only while the holder still has an adapter position, so a run posted before
     * the row was removed does nothing.
     */
    internal val scrollHelper = Runnable {
        val position = adapterPosition
        if (position != RecyclerView.NO_POSITION) {
            listener()
        }
    }
    /**
     * Reads the signed-in user's stored focused days; null when the session can't be reached.
     */
    internal val focusedDaysStore: Lazy<FocusedDaysStore?> = lazy(LazyThreadSafetyMode.NONE) {
        // The lazy is unsynchronized. Any exception while building is swallowed, and the resulting
        // null is cached, so building isn't retried.
        runCatching {
            FocusedDaysStore(
                EntryPointAccessors.fromApplication(itemView.context.applicationContext, AppEntryPoint::class.java)
                    .sessionManager()
            )
        }.getOrNull()
    }
    internal var content: String? = null  // 当前卡片内容
    internal var lastText: String? = null  // 上一次绑定的文字

    init {
        // ★ 关闭 clipToPadding
        binding.cardRoot.clipToPadding = false
        binding.cardTitle.typeface = getFont(itemView.context, SomoFont.PING_FANG_SC_MEDIUM)

        // Attach does nothing here; restarting the float is left to callers of
        // startFloatingAnimation.
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
            }

            override fun onViewDetachedFromWindow(v: View) {
                stopFloatingAnimation()
            }
        })
    }

    internal fun stopFloatingAnimation() {
        floatAnimator?.cancel()
        floatAnimator = null
        // cancel leaves the stone at whatever offset the animator had reached, so translationY is
        // put back to zero.
        binding.cardStoneContainer.translationY = 0f
    }
}

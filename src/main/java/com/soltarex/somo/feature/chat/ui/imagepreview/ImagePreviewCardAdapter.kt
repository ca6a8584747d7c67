/*
 * Binds full-screen preview cards for SomoCard items. Cards with a video URL host a ComposeView
 * running CardBodyComposable and start LivePhotoDownloadCoroutine once per position, while the
 * others load a rounded image with Glide. Finished loads are kept in loadedPositions and running
 * ones in loadJobs, both keyed by position and run on the main thread by adapterScope. One shimmer
 * hint is shared by all cards: updateShimmer sets which position shows it and starts or stops the
 * dot-cycling runnable, while onBindViewHolder and onViewRecycled attach or detach the overlay and
 * the TextView that runnable writes to.
 */
package com.soltarex.somo.feature.chat.ui.imagepreview

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.soltarex.somo.basework.common.font.getFont
import com.soltarex.somo.basework.common.font.SomoFont
import com.soltarex.somo.feature.chat.R
import com.soltarex.somo.feature.chat.databinding.ItemImagePreviewCardBinding
import com.soltarex.somo.feature.history.data.local.SomoCard

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * 图片预览卡片适配器，负责静态图与 Live Photo 两种卡片的绑定、扫光提示状态同步以及视图回收。
 */
class ImagePreviewCardAdapter(
    items: List<Any>,
    initialIndex: Int,
    val listener: (Any) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Typed as Any, but every bind casts each entry to SomoCard, so any other type throws
     * ClassCastException in onBindViewHolder.
     */
    var items: List<Any> = items

    // Hoisted state from Composable
    val selectedIndex: MutableIntState = mutableIntStateOf(initialIndex)

    // Cache of positions that have been successfully loaded (to avoid reloading on scroll); a
    // snapshot map, so a live card's view recomposes when its clip arrives
    val loadedPositions = mutableStateMapOf<Int, Any>()

    // Cache of ongoing jobs to avoid duplicate loads
    val loadJobs = mutableMapOf<Int, Job>()

    // Coroutine scope for this adapter
    val adapterScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    // Global shimmer state
    var shimmerPosition = -1
    /**
     * shimmerPosition is -1 whenever shimmerActive is false. shimmerTextView is the toast of the
     * card that currently shimmers, and shimmerCharIndex cycles from 0 to 3 visible dots.
     */
    var shimmerActive = false
    var shimmerTextView: TextView? = null
    var shimmerCharIndex = 0
    val shimmerHandler = Handler(Looper.getMainLooper())
    /**
     * Filled from the string resource on the first onCreateViewHolder; buildShimmerText reads it
     * each time it builds the text.
     */
    var tryAgainText = ""

    // Screen size (set from context)
    var screenWidth = 0
    var screenHeight = 0

    /**
     * 构建带省略号的提示文本，
     * step 之后的省略号设为透明，用于逐个显现省略号。
     *
     * @param step 当前显示的省略号个数
     */
    fun buildShimmerText(step: Int): SpannableString {
        val base = tryAgainText
        val baseLen = base.length
        val dots = "..."
        val spannable = SpannableString(base + dots)
        // Example: with step 1 and a base 10 characters long, indices 11 and 12 (the last two
        // dots) become transparent, so one dot shows; step 3 adds no span. Transparent dots still
        // take up space, so the text width stays the same.
        if (step < 3) {
            spannable.setSpan(
                ForegroundColorSpan(Color.TRANSPARENT),
                baseLen + step,
                baseLen + 3,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannable
    }

    /**
     * 提示文本更新Runnable，
     * 逐个显示省略号并循环。
     */
    val hideShimmerTask = object : Runnable {
        override fun run() {
            if (!shimmerActive) return
            // The index runs 0, 1, 2, 3, 0 and so on, so the dots grow from none to three and then
            // reset every 350 ms. The runnable re-posts itself until shimmerActive is false or
            // updateShimmer removes it.
            shimmerCharIndex = (shimmerCharIndex + 1) % 4
            shimmerTextView?.text = buildShimmerText(shimmerCharIndex)
            shimmerHandler.postDelayed(this, 350L)
        }
    }

    /**
     * 更新扫光状态，
     * 并刷新之前与当前扫光位置的卡片。
     *
     * @param position 激活扫光的卡片索引
     * @param active 是否启用扫光
     */
    fun updateShimmer(position: Int, active: Boolean) {
        val prevPosition = shimmerPosition
        shimmerActive = active
        shimmerPosition = if (active) position else -1
        if (active) {
            shimmerCharIndex = 0
            // Removing any pending run first stops a second self-posting chain from starting when
            // updateShimmer is called with active true again, which would make the dots advance
            // twice per period.
            shimmerHandler.removeCallbacks(hideShimmerTask)
            shimmerHandler.postDelayed(hideShimmerTask, 350L)
        } else {
            shimmerHandler.removeCallbacks(hideShimmerTask)
        }
        // Notify prev and current positions to refresh
        val positions = mutableSetOf<Int>()
        // A set avoids notifying the same position twice when the hint stays on one card. -1 and
        // out-of-range positions are skipped, so switching the shimmer off refreshes only the
        // previous card.
        if (prevPosition in items.indices) {
            positions.add(prevPosition)
        }
        if (shimmerPosition in items.indices) {
            positions.add(shimmerPosition)
        }
        positions.forEach { pos ->
            notifyItemChanged(pos)
        }
    }

    /**
     * 卡片 ViewHolder。
     */
    inner class CardViewHolder(
        val binding: ItemImagePreviewCardBinding
    ) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = items.size

    /**
     * 创建 CardViewHolder，
     * 配置根布局、卡片尺寸和提示文字。
     *
     * @param parent RecyclerView 父容器
     * @param viewType 当前ViewHolder类型
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemImagePreviewCardBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        binding.root.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Calculate screen size from context
        if (screenWidth == 0) {
            // Taken once from the first parent's display metrics and reused for every later
            // holder; the card is sized to the full display, not to the parent.
            val (width, height) = parent.context.resources.displayMetrics.let { it.widthPixels to it.heightPixels }
            screenWidth = width
            screenHeight = height
        }
        // Set card layout size to screen size
        val cardLayout = binding.cardLayout
        val cardLp = FrameLayout.LayoutParams(screenWidth, screenHeight)
        cardLp.gravity = Gravity.CENTER
        cardLayout.layoutParams = cardLp
        // 初始化提示文本
        if (tryAgainText.isEmpty()) {
            tryAgainText = parent.context.getString(R.string.try_again_updating)
        }
        // 根据屏幕尺寸计算弹窗尺寸和位置
        val toastWidth = (screenWidth * 0.406f).toInt()
        // Example on a 1080x2400 display: toast width is 438 px (1080 × 0.406, truncated) and
        // bottom margin is 744 px (2400 × 0.31); the height comes from the dimen resource.
        val toastBottomMargin = (screenHeight * 0.31f).toInt()
        val toastHeight = parent.context.resources.getDimensionPixelSize(R.dimen.chat_try_again_toast_height)

        val toastLp = FrameLayout.LayoutParams(toastWidth, toastHeight)
        toastLp.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        toastLp.bottomMargin = toastBottomMargin
        binding.updatingToast.layoutParams = toastLp
        binding.updatingToast.typeface = getFont(parent.context, SomoFont.PING_FANG_SC_MEDIUM)
        return CardViewHolder(binding)
    }

    /**
     * 使用卡片项数据（包括静态图或 Live 图）与扫光状态更新 ViewHolder。
     *
     * @param holder 目标ViewHolder
     * @param position 卡片索引
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as CardViewHolder
        val card = items[position] as SomoCard
        val binding = h.binding
        // A non-empty videoUrl selects the live layout, and a null imageUrl is turned into an
        // empty string before use.
        val hasVideo = !card.videoUrl.isNullOrEmpty()
        val url = card.imageUrl ?: ""

        if (hasVideo) {
            // === Live Photo Mode ===
            val staticImage = binding.cardImage
            val container = binding.livePhotoContainer
            staticImage.visibility = View.GONE
            container.visibility = View.VISIBLE

            // Check if composable already exists
            val existingLiveView = container.getChildAt(0) as? ComposeView
            // Reusing the holder's existing ComposeView keeps its composition across rebinds,
            // while setContent below still replaces the content so it matches the new position and
            // url.
            val liveView = existingLiveView ?: ComposeView(binding.root.context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }

            // Always set content (handles rebind)
            liveView.setContent {
                CardBodyComposable(this@ImagePreviewCardAdapter, position, url)
            }

            // Add to container only if new
            if (existingLiveView == null) {
                // Runs only when the first child was not a ComposeView, clearing whatever the
                // container held before the new view is added.
                container.removeAllViews()
                container.addView(liveView)
            }

            // Start loading if not already loaded
            val existingItem = loadedPositions[position]
            // Positions already in loadedPositions skip the download; otherwise any earlier job
            // for this position is cancelled, so each position has at most one job in loadJobs.
            if (existingItem == null) {
                val existingJob = loadJobs[position]
                existingJob?.cancel()
                val job = adapterScope.launch {
                    try {
                        // Fetches the clip and caches its local path
                        LivePhotoDownloadCoroutine(h, card, this@ImagePreviewCardAdapter, position)
                    } finally {
                        // The identity check stops a cancelled job's cleanup from removing the
                        // entry of a newer job stored under the same position.
                        if (loadJobs[position] === coroutineContext[Job]) loadJobs.remove(position)
                    }
                }
                loadJobs[position] = job
            }
        } else {
            // === Static Image Mode ===
            val static = binding.livePhotoContainer
            val currentStatic = binding.cardImage
            static.visibility = View.GONE
            currentStatic.visibility = View.VISIBLE

            // Glide 20dp corner
            val cornerRadiusPx = (20 * currentStatic.context.resources.displayMetrics.density).toInt()
            Glide.with(currentStatic)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(MultiTransformation(CenterCrop(), RoundedCorners(cornerRadiusPx)))
                .into(currentStatic)

            binding.root.setOnClickListener {
                // Passes the position captured at bind time, an Int, as the listener's Any
                // argument, not the card itself.
                listener.invoke(position)
            }
        }

        // Only the card at shimmerPosition shows the overlay and toast. Its TextView becomes
        // shimmerTextView so hideShimmerTask writes the dots there, and the text is set at once so
        // a rebind shows the current dot step.
        if (shimmerActive && position == shimmerPosition) {
            val overlay = binding.shimmerOverlay
            val textView = binding.updatingToast
            overlay.visibility = View.VISIBLE
            // The running flag keeps a rebind from restarting the sweep. startAnim is posted
            // rather than called directly, because it returns without animating while width or
            // height is still 0.
            if (!overlay.running) {
                overlay.running = true
                overlay.animHandler.removeCallbacksAndMessages(null)
                overlay.animHandler.postDelayed({ overlay.startAnim() }, 0L)
            }
            textView.visibility = View.VISIBLE
            textView.text = buildShimmerText(shimmerCharIndex)
            shimmerTextView = textView
        } else {
            val overlay = binding.shimmerOverlay
            val textView = binding.updatingToast
            overlay.stop()
            overlay.visibility = View.GONE
            textView.visibility = View.GONE
            // Clears the shared reference only if it points at this holder's toast, so a card that
            // stops shimmering does not detach the toast of the card that now shimmers.
            if (shimmerTextView == textView) shimmerTextView = null
        }
    }

    /**
     * ViewHolder 被回收时重置扫光状态，
     * 避免 shimmer 文字与视图残留。
     *
     * @param holder 被回收的ViewHolder
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        val h = holder as CardViewHolder
        // A recycled toast must not stay as shimmerTextView, or the runnable would keep writing
        // dots into a view that has been rebound to another card.
        if (shimmerTextView == h.binding.updatingToast) shimmerTextView = null
        h.binding.shimmerOverlay.stop()
    }

}

/*
 * Shows one image-generation message in one of two modes. In loading mode it plays a looping
 * animation and a percent text driven by ProgressTicker. In image mode, used once a URL exists, no
 * retry is running and there are cards or a COMPLETED state, it loads the image through Glide with
 * centre-crop and rounded corners. Each bind bumps a token, which is passed to ImageLoadListener
 * so late callbacks can check isBoundTo. Detach calls reset(), and attach rebinds the last item.
 */
package com.soltarex.somo.feature.chat.ui.adapter.viewholder

import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.graphics.drawable.AnimatedImageDrawable
import android.os.SystemClock
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.chat.bubble.ImageGenerationItem
import app.chat.click.ImageLoadListener
import app.ui.callbacks.ProgressTicker
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.soltarex.somo.basework.common.font.SomoFont
import com.soltarex.somo.basework.common.font.getFont
import com.soltarex.somo.basework.common.utils.DebugLog
import com.soltarex.somo.feature.chat.R
import com.soltarex.somo.feature.chat.databinding.ItemChatImageGenerationBinding
import com.soltarex.somo.feature.chat.ui.selection.ClickDispatcher
import com.lorvodex.library.videoedit.internal.media.ApiCompat
import app.chat.model.SendStatus

class ImageGenerationViewHolder(
    @JvmField internal val binding: ItemChatImageGenerationBinding,
    internal val dataSource: ((String, Rect, Bitmap?, Int?) -> Unit)?,
    private val actionListener: (String) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    // Glide 请求管理器
    private val glideManager = Glide.with(itemView)

    // 当前绑定的数据
    internal var boundItem: ImageGenerationItem? = null

    // 绑定令牌：每次 bind 自增，用于检测回调过期
    private var bindToken = 0L
    /**
     * The clientMsgId of the bound message; isBoundTo and isImageVisible compare against it.
     */
    internal var boundKey: String? = null
    /**
     * Cleared on every bind and reset. isImageVisible requires it to equal the clientMsgId, so the
     * image counts as visible only after something sets it to that id.
     */
    var loadedUrl: String? = null

    // 加载进度文字计时器
    private val timestampTracker = ProgressTicker()
    private var startTimeMillis: Long = 0L
    // The clientMsgId whose elapsed-time text the ticker is showing.
    private var progressKey: String? = null

    /**
     * A runnable posted on the root view. bind and reset remove it from the root's queue before
     * dropping it, so a stale one can't run against a newly bound item.
     */
    internal var pendingFrameCallback: Runnable? = null

    /**
     * 检查此 VH 是否仍绑定给指定的 clientMsgId、bindToken 未过期且仍 attach。
     */
    fun isBoundTo(token: Long, clientMsgId: String): Boolean {
        // All three checks must pass. A recycled holder has a different key, a rebound or reset
        // one has a newer token, and a detached one fails the attach check.
        return boundKey == clientMsgId && bindToken == token && itemView.isAttachedToWindow
    }

    /**
     * 检查图片是否真正对用户可见。
     */
    fun isImageVisible(clientMsgId: String): Boolean {
        if (boundKey != clientMsgId || loadedUrl != clientMsgId) return false
        val imageView = binding.generatedImage
        // isShown also checks every ancestor's visibility; an image that is transparent or has no
        // drawable yet counts as hidden.
        if (!imageView.isAttachedToWindow || !imageView.isShown || imageView.alpha <= 0f || imageView.drawable == null) return false
        val visibleRect = Rect()
        // getGlobalVisibleRect returns false when the view is fully clipped, and a zero-width or
        // zero-height rect is treated the same way.
        if (!imageView.getGlobalVisibleRect(visibleRect) || visibleRect.width() <= 0 || visibleRect.height() <= 0) return false
        return true
    }

    init {
        binding.loadingProgress.typeface = getFont(binding.loadingProgress.context, SomoFont.SOMO_DOT_REGULAR)

        // Detach runs reset(), which clears the image, animation and ticker but leaves boundItem
        // set. That is why attach can rebuild the whole row from boundItem.
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // 重新 attach 时，如果还绑定着数据则重新绑定
                boundItem?.let { bind(it) }
            }

            override fun onViewDetachedFromWindow(v: View) {
                reset()
            }
        })
    }

    /**
     * The token is bumped and any pending frame callback removed before a new load starts.
     * Callbacks from the previous item's request therefore carry an outdated token and fail
     * isBoundTo.
     */
    fun bind(item: ImageGenerationItem) {
        val message = item.message
        val uiCards = item.cards
        val isTrying = item.isTrying
        boundItem = item
        boundKey = item.message.clientMsgId
        bindToken++
        loadedUrl = null
        pendingFrameCallback?.let { binding.root.removeCallbacks(it) }
        pendingFrameCallback = null
        val myToken = bindToken

        val generatedImage = binding.generatedImage
        val flContainer = binding.flContainer
        val generating = binding.generating

        // Cancels any in-flight image request for the previous item before a mode is chosen.
        glideManager.clear(generatedImage)

        // When detached, bind stops after reset and shows only the loading container. The attach
        // listener calls bind again with boundItem later.
        if (!itemView.isAttachedToWindow) {
            reset()
            generatedImage.visibility = View.GONE
            generating.visibility = View.VISIBLE
            return
        }
        if (startTimeMillis == 0L) startTimeMillis = SystemClock.elapsedRealtime()

        // 优先 imageUrl，缺省时用 videoUrl
        val resolvedUrl = item.imageUrl ?: item.videoUrl

        // [诊断] VH 绑定观察点
        if (DebugLog.enabled) Log.d("SomoImageBind",
            "bind: cardId=${message.cardId} state=${message.state} " +
            "cards=${uiCards.size} resolvedUrl=$resolvedUrl")
        if (DebugLog.enabled) Log.d("SomoImgFlowDebug",
            "[VH-IMG-bind] msgId=${message.clientMsgId.takeLast(6)} state=${message.state} " +
                    "hasUrl=${!resolvedUrl.isNullOrEmpty()} cards=${uiCards.size} " +
                    "isTrying=$isTrying →${if (!resolvedUrl.isNullOrEmpty() && !isTrying && (uiCards.isNotEmpty() || message.state == SendStatus.COMPLETED)) "真图(待Glide)" else "loading占位"} " +
                    "t=${System.currentTimeMillis()}")

        // bind 到真图的条件：
        // 1. URL 存在 且 不在重试中
        // 2. 有 uiCards 或 state == COMPLETED
        val shouldBindImage = !resolvedUrl.isNullOrEmpty() && !isTrying &&
            (uiCards.isNotEmpty() || message.state == SendStatus.COMPLETED)

        val loadingAnimRes = if (isTrying) R.raw.upload_img_loading else R.raw.generate_img_new_loading

        // Example: a URL is present, isTrying is false, cards are empty and state is COMPLETED,
        // giving image mode. The same item with isTrying true stays in loading mode.
        if (shouldBindImage) {
            // === 真图模式 ===
            generatedImage.visibility = View.INVISIBLE  // 不可见但占位
            generating.visibility = View.VISIBLE        // 容器显示
            showLoadingAnimation(loadingAnimRes)        // 播放加载动画
            resetTimestamp()                            // 停止并隐藏进度文字
            // 24dp in pixels, e.g. a density of 3.0 gives 72 px.
            val cornerRadius = Math.round(24 * generatedImage.context.resources.displayMetrics.density)
            glideManager
                .load(resolvedUrl)
                .transform(MultiTransformation(CenterCrop(), RoundedCorners(cornerRadius)))
                .listener(ImageLoadListener(this, item, myToken, resolvedUrl))
                .into(generatedImage)

            // Clicks are only wired in image mode; the loading branch clears the listener.
            binding.flContainer.setOnClickListener(ClickDispatcher(4, this, message))
        } else {
            // === Loading 模式 ===
            generating.visibility = View.VISIBLE    // 显示容器
            generatedImage.visibility = View.GONE   // 隐藏图片
            showLoadingAnimation(loadingAnimRes)    // 显示 APNG 动画
            // Loading 阶段启动 ProgressTicker 定时刷新进度文字
            val progressKey = item.message.clientMsgId
            binding.loadingProgress.visibility = View.VISIBLE
            // Writes the text to the ticker as well as the view, so a later bind of the same
            // message can show it at once.
            val onTextUpdate: (Int) -> Unit = { percent ->
                val text = "$percent%"
                timestampTracker.text = text
                binding.loadingProgress.text = text
            }
            // The text is kept when the same message binds again, so the shown text does not
            // blank.
            if (this.progressKey != progressKey) {
                timestampTracker.text = null
                timestampTracker.lastPercent = null
            }
            this.progressKey = progressKey
            timestampTracker.text?.let { binding.loadingProgress.text = it }
            @Suppress("UNCHECKED_CAST")
            val globalStartTime = (ProgressTicker.sessions as HashMap<String, Long>).getOrPut(progressKey) {
                SystemClock.elapsedRealtime()
            }
            timestampTracker.startTime = globalStartTime
            timestampTracker.onProgress = onTextUpdate
            // Refreshes the text once immediately; later ticks are posted on the ticker's handler,
            // the first after 350 ms.
            timestampTracker.updateProgress()
            // The running flag keeps repeated binds from posting a second tick chain.
            // resetTimestamp clears the flag and removes the runnable.
            if (!timestampTracker.running) {
                timestampTracker.running = true
                timestampTracker.handler.postDelayed(timestampTracker.tickRunnable, 350L)
            }

            flContainer.setOnClickListener(null)
        }
    }

    /**
     * 显示加载动画：API 28+ 用 ImageDecoder 解码，失败或低版本降级 Glide；同资源且正在播放时跳过。
     */
    private fun showLoadingAnimation(resId: Int) {
        val animView = binding.loadingAnimation
        // The tag holds the raw resource id currently shown, so a rebind with the same animation
        // can skip decoding.
        val currentTag = animView.getTag(R.id.iv_loading_animation) as? Int

        // 同资源 + 正在播放 → 跳过
        if (currentTag == resId && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            val drawable = animView.drawable
            if (drawable is AnimatedImageDrawable && drawable.isRunning) return
        }

        clearLoadingAnimation()

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            try {
                val source = ImageDecoder.createSource(animView.context.resources, resId)
                val drawable = ImageDecoder.decodeDrawable(source)
                animView.setImageDrawable(drawable)
                if (drawable is AnimatedImageDrawable) {
                    ApiCompat.setLoopForever(drawable)  // ★ 显式设置无限循环
                    drawable.start()                    // ★ 显式要求播放
                } else {
                    android.util.Log.w("SOMO_APNG", "[bind] drawable is NOT AnimatedImageDrawable! type=${drawable.javaClass.name}")
                }
            } catch (e: Exception) {
                android.util.Log.e("SOMO_APNG", "[bind] 解码失败，降级 Glide", e)
                // Glide is the fallback whenever ImageDecoder throws, so the view still gets some
                // drawable.
                glideManager.load(resId).into(animView)
            }
        } else {
            glideManager.load(resId).into(animView)
        }
        // The tag is set after either path, but it only takes effect together with the
        // running-drawable check above.
        animView.setTag(R.id.iv_loading_animation, resId)
    }

    /**
     * Stops the drawable, cancels any Glide load into the view and drops the drawable. It also
     * clears the tag, so the next showLoadingAnimation always decodes fresh.
     */
    private fun clearLoadingAnimation() {
        val animView = binding.loadingAnimation
        (animView.drawable as? Animatable)?.stop()
        glideManager.clear(animView)
        animView.setImageDrawable(null)  // ★ 释放 Drawable 引用
        animView.setTag(R.id.iv_loading_animation, null)
    }

    /**
     * Stops the tick chain and forgets this holder's text, key and callback. The shared start time
     * stays in ProgressTicker.sessions.
     */
    private fun resetTimestamp() {
        timestampTracker.running = false
        timestampTracker.handler.removeCallbacks(timestampTracker.tickRunnable)
        progressKey = null
        timestampTracker.text = null
        timestampTracker.lastPercent = null
        timestampTracker.onProgress = null
        binding.loadingProgress.visibility = View.GONE
    }

    /**
     * Bumping the token invalidates callbacks from the current load. boundItem and boundKey stay
     * set, so the attach listener can rebind.
     */
    internal fun reset() {
        bindToken++
        loadedUrl = null
        pendingFrameCallback?.let { binding.root.removeCallbacks(it) }
        pendingFrameCallback = null
        glideManager.clear(binding.generatedImage)
        clearLoadingAnimation()
        resetTimestamp()
        binding.flContainer.setOnClickListener(null)
    }

}

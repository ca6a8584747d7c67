/*
 * Plays one looping loading animation from a raw resource, driven by attach state. Attach starts
 * or resumes it; detach stops it and drops the drawable. Because detach clears the drawable, the
 * next attach decodes the resource again. The resume-only path applies when start is called while
 * a drawable is still set.
 */
package com.soltarex.somo.feature.chat.ui.adapter.viewholder

import android.graphics.ImageDecoder
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Animatable
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.soltarex.somo.feature.chat.R
import com.soltarex.somo.feature.chat.databinding.ItemChatLoadingBinding
import com.lorvodex.library.videoedit.internal.media.ApiCompat

/**
 * LoadingViewHolder - Loading 占位消息
 * 
 * 使用 ImageDecoder 解码器播放 somo_loading_anim 动画
 */
class LoadingViewHolder(
    private val binding: ItemChatLoadingBinding
) : RecyclerView.ViewHolder(binding.root) {

    private val glideManager = Glide.with(itemView)
    internal var isAnimating = false

    init {
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // ★ attach 时启动动画
                startLoadingAnimation()
            }

            override fun onViewDetachedFromWindow(v: View) {
                stopLoadingAnimation()
            }
        })
    }

    /**
     * 启动加载动画：已有 Drawable 时只恢复播放；否则 API 28+ 用 ImageDecoder 解码，失败或低版本降级 Glide。
     */
    internal fun startLoadingAnimation() {
        val loading = binding.loading
        // 已有 Drawable 时只恢复播放，不重新解码
        if (loading.drawable != null) {
            (loading.drawable as? Animatable)?.start()
            return
        }

        // ImageDecoder and AnimatedImageDrawable need API 28. Older versions, and decode failures
        // on newer ones, load through Glide instead.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            try {
                val source = ImageDecoder.createSource(loading.context.resources, R.raw.somo_loading_anim)
                val drawable = ImageDecoder.decodeDrawable(source)
                loading.setImageDrawable(drawable)
                if (drawable is AnimatedImageDrawable) {
                    ApiCompat.setLoopForever(drawable)
                    drawable.start()
                }
            } catch (e: Exception) {
                Log.e("LoadingViewHolder", "ImageDecoder 解码失败，降级 Glide", e)
                glideManager.load(R.raw.somo_loading_anim).into(loading)
            }
        } else {
            glideManager.load(R.raw.somo_loading_anim).into(loading)
        }
    }

    /**
     * 停止加载动画
     */
    internal fun stopLoadingAnimation() {
        (binding.loading.drawable as? Animatable)?.stop()
        // Clearing through Glide cancels a fallback load still in progress, so it can't set a
        // drawable after detach.
        glideManager.clear(binding.loading)
        binding.loading.setImageDrawable(null)  // ★ 释放 Drawable 引用
    }

}

/*
 * Wraps teardown of a preview image in a no-argument function object, so it can be passed around
 * and run later.
 */
package com.soltarex.somo.feature.chat.ui.imagepreview

import android.graphics.Bitmap
import android.view.ViewGroup
import android.widget.ImageView

/**
 * 释放资源：从父布局移除 ImageView、回收 Bitmap、调用 [ImagePreviewModalView.destroy]。
 */
internal class ClearImageAction(
    private val view: ImagePreviewModalView,
    private val imageView: ImageView,
    private val bitmap: Bitmap?
) : () -> Unit {
    override fun invoke() {
        (view.parent as? ViewGroup)?.removeView(imageView)
        // The image is detached before recycling so the view never draws a recycled bitmap.
        imageView.setImageBitmap(null)
        bitmap?.recycle()
        view.destroy()
    }
}

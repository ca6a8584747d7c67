/*
 * Small view helpers for measuring a view at its preferred size, typed lookup by id, visibility
 * toggles where showing is hiding inverted, hiding a TextView when its text is empty, and
 * rendering a view into a Bitmap through its drawing cache.
 */
package com.lorvodex.utils.core

import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.lorvodex.utils.annotation.ExperimentKeep

object ViewUtils {

    @JvmStatic
    fun measureHeight(view: View): Int {
        // A spec of 0 means UNSPECIFIED with size 0, so the view reports the size it wants,
        // unconstrained by a parent.
        view.measure(0, 0)
        view.invalidate()
        return view.measuredHeight
    }

    @JvmStatic
    fun measureWidth(view: View): Int {
        view.measure(0, 0)
        view.invalidate()
        return view.measuredWidth
    }

    /**
     * 找控件
     */
    @ExperimentKeep
    fun <T : View> get(parent: View, id: Int): T {
        return parent.findViewById<View>(id) as T
    }

    @ExperimentKeep
    fun showView(view: View?, show: Boolean) = hideView(view, !show)

    @ExperimentKeep
    fun hideView(view: View?, hide: Boolean) {
        if (view == null) return
        view.visibility = if (hide) View.GONE else View.VISIBLE
    }

    fun setTextOrHide(textView: TextView?, text: CharSequence?) {
        if (textView == null) return
        textView.text = text
        hideView(textView, TextUtils.isEmpty(text))
    }

    /**
     * 将View转为Bitmap
     * @param   view        需要将此View转为Bitmap
     * @param   autoScale   是否要自动适应大小
     * @return  生成的Bitmap
     */
    fun viewToBitmap(view: View, autoScale: Boolean = true): Bitmap? {
        view.isDrawingCacheEnabled = true
        view.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        // Lays the view out at the origin at its measured size, so the drawing cache has bounds to
        // draw into.
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        view.buildDrawingCache(autoScale)
        // Null when the cache could not be built; the bitmap is created before the next line
        // disables the cache.
        val bitmap = view.drawingCache?.let { Bitmap.createBitmap(it) }
        view.isDrawingCacheEnabled = false
        return bitmap
    }

}

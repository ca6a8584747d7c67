/*
 * Computes what percentage of a view's area is visible on screen, as an Int from 1 to 100, or -1
 * when the result is invalid. getVisiblePercent first checks that the view is measured and
 * attached to a window, then multiplies the vertical and horizontal visible fractions from the two
 * private helpers. Each helper measures the visible part with getLocalVisibleRect and the full
 * size with getHitRect, both into one reused Rect.
 */
package com.lorvodex.redplayer.utils

import android.graphics.Rect
import android.view.View

import androidx.core.view.ViewCompat

@Suppress("MemberVisibilityCanBePrivate", "unused")
object VisibleRangeCalculator {

    private const val FULL_PERCENT = 100

    private const val INVALID_PERCENT = -1

    /**
     * 计算水平方向的可视区域的百分比
     */
    private fun calculateHorizontalViewVisiblePercent(view: View): Float {
        var visibleWidth = 0
        val visibleRectHorizontal = Rect()
        // When getLocalVisibleRect returns false the view is fully clipped, so the visible width
        // stays 0.
        if (view.getLocalVisibleRect(visibleRectHorizontal)) {
            visibleWidth = visibleRectHorizontal.width()
        }

        // This overwrites the same Rect, so the visible width must be read before this call.
        view.getHitRect(visibleRectHorizontal)
        val viewWidth = visibleRectHorizontal.width()

        return if (viewWidth == 0) {
            // view宽度为0时，可见比例视为0
            0f
        } else visibleWidth.toFloat() / viewWidth.toFloat()
    }

    /**
     * 计算可视区域的百分比
     */
    private fun calculateViewVisiblePercent(view: View): Float {
        var visibleHeight = 0
        val visibleRect = Rect()
        if (view.getLocalVisibleRect(visibleRect)) {
            // 获取当前视图可见部分的矩形
            visibleHeight = visibleRect.height()
        }
        // getHitRect返回的是View在父容器中的实际大小
        view.getHitRect(visibleRect)
        val viewHeight = visibleRect.height()
        // 计算垂直可见百分比
        return if (viewHeight == 0) {
            // view高度为0时，可见比例视为0
            viewHeight.toFloat()
        } else {
            visibleHeight.toFloat() / viewHeight.toFloat()
        }
    }

    /**
     * 获取View的可见比例
     *
     * 按垂直方向和水平方向可见比例的乘积计算可见部分的面积占比。
     *
     * @param view 这个view是指代表播放热区的view。
     * @return 可见的百分比，如果返回-1代表无效值
     */
    @JvmStatic
    fun getVisiblePercent(view: View?): Int {
        if (view == null || view.measuredWidth <= 0 || view.measuredHeight <= 0) {
            return INVALID_PERCENT
        }
        if (!ViewCompat.isAttachedToWindow(view)) {
            return INVALID_PERCENT
        }

        // Example: with 50% of the height and 80% of the width visible, 0.5 * 0.8 * 100 = 40.
        // toInt truncates, so 39.9 becomes 39.
        val visiblePercent = (calculateViewVisiblePercent(view) * calculateHorizontalViewVisiblePercent(view) * FULL_PERCENT).toInt()

        // A small visible sliver under 1% also truncates to 0 and returns -1 here.
        if (visiblePercent == 0) {
            // 完全不可见时返回无效值
            return INVALID_PERCENT
        }
        return visiblePercent
    }
}

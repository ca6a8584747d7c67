/*
 * Draws a Drawable divider between RecyclerView items. getItemOffsets reserves the divider's
 * intrinsic height above every item except position 0. onDraw paints the divider under each
 * attached child except the last, across the parent's padded width.
 */
package com.lorvodex.widgets

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView

class DividerItemDecoration(private val divider: Drawable) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, position: Int, parent: RecyclerView) {
        // The first item gets no gap, so n items reserve n - 1 divider heights.
        outRect.top = if (position == 0) {
            0
        } else {
            divider.intrinsicHeight
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView) {
        drawVertical(c, parent)
    }

    fun drawVertical(c: Canvas, parent: RecyclerView) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight

        val childCount = parent.childCount
        // Draws only with more than one attached child, and then below every child except the
        // last.
        if (childCount > 1) {
            for (i in 0..childCount - 2) {
                val child = parent.getChildAt(i)

                val params = child.layoutParams as RecyclerView.LayoutParams

                // The divider starts below the child's bottom margin. For example, bottom 200,
                // margin 8 and divider height 2 give a band from 208 to 210.
                val top = (child.bottom + params.bottomMargin)
                val bottom = top + divider.intrinsicHeight

                divider.setBounds(left, top, right, bottom)
                divider.draw(c)
            }
        }
    }

    companion object {

        private val ATTRS = intArrayOf(android.R.attr.listDivider)
    }
}

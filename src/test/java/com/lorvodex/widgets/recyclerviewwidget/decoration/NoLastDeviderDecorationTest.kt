/*
 * Lays out a 20-item RecyclerView in a 500x300 frame, scrolls it to position 10, and draws it onto
 * a Canvas that records only rectangles painted with the decoration's own divider paint. The
 * recorded tops are compared with the bottoms of the visible children, so every visible item must
 * get exactly one line at its bottom edge, in child order.
 */
package com.lorvodex.widgets.recyclerviewwidget.decoration

import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A list scrolled past its first items still draws a line under every visible item from the
 * start position on; only the list's last item has none.
 */
@RunWith(RobolectricTestRunner::class)
class NoLastDeviderDecorationTest {

    @Test
    fun scrolledListKeepsLinesOfVisibleItems() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(View(parent.context).apply { layoutParams = RecyclerView.LayoutParams(-1, 100) }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
            override fun getItemCount() = 20
        }
        val decoration = NoLastDeviderDecoration(context, 2, android.R.color.black, 1)
        val rv = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context); this.adapter = adapter; addItemDecoration(decoration) }
        val parent = FrameLayout(context).apply { addView(rv, 500, 300) }
        parent.measure(500, 300); parent.layout(0, 0, 500, 300)
        // scrollToPosition only requests the scroll; the second measure and layout pass below
        // applies it.
        rv.scrollToPosition(10)
        parent.measure(500, 300); parent.layout(0, 0, 500, 300)

        val lines = mutableListOf<Float>()
        val canvas = object : Canvas() {
            override fun drawRect(left: Float, top: Float, right: Float, bottom: Float, paint: Paint) {
                // The identity check on the paint filters out any other rectangles the
                // RecyclerView draws onto the canvas.
                if (paint === decoration.mDividerPaint) lines += top
            }
        }
        rv.draw(canvas)
        // Confirms the scroll took effect, so the first visible item lies past position 2.
        assertTrue(rv.getChildAdapterPosition(rv.getChildAt(0)) > 2)
        // One expected top per visible child, equal to that child's bottom; a child laid out from
        // 0 to 100 expects a line at 100.
        val expected = (0 until rv.childCount).map { rv.getChildAt(it).bottom.toFloat() }
        assertEquals(expected, lines)
    }
}

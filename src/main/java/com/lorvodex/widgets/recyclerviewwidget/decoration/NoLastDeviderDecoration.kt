package com.lorvodex.widgets.recyclerviewwidget.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class NoLastDeviderDecoration(context: Context, colorId:Int, dividerHeight:Int, margin: Rect = Rect(0, 0, 0, 0)) : RecyclerView.ItemDecoration() {
    lateinit var mDividerPaint:Paint
    internal var mDividerHeight = 0
    internal var mMargin:Rect
    internal var mStartPos:Int = UNDEFINE_POS

    init {
        init(context, colorId, dividerHeight)
        mMargin = margin
        // Runs before the secondary constructor's body, so a startPos passed there replaces this
        // 0.
        mStartPos = 0
    }

    constructor(context: Context, colorId:Int, dividerHeight:Int) : this(context, colorId, dividerHeight, Rect(0, 0, 0, 0))

    constructor(context: Context, startPos:Int = 0, colorId:Int, dividerHeight:Int, margin: Rect = Rect(0, 0, 0, 0)) : this(context, colorId, dividerHeight, margin){
        mStartPos = startPos
    }

    private fun init(context:Context, colorId:Int, dividerHeight:Int){
        mDividerPaint = Paint()
        mDividerPaint.setColor(context.resources.getColor(colorId))
        mDividerHeight = dividerHeight
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // Every item, the last included, gets dividerHeight of space below it.
        outRect.bottom = mDividerHeight
    }

    // Draws a divider below every visible item from the start position on, except the last item.
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State){
        val childCount = parent.childCount
        // Only a positive margin insets the line. Zero or negative margins leave it at the padding
        // edge.
        val left = if (mMargin.left > 0) parent.paddingLeft + mMargin.left else parent.paddingLeft
        val right = if (mMargin.right > 0) parent.width - parent.paddingRight - mMargin.right else parent.width - parent.paddingRight
        var pos = mStartPos
        // A start beyond the second-to-last item or a negative start falls back to 0, so dividers
        // are then drawn from the first item.
        if (pos == UNDEFINE_POS || pos >= state.itemCount - 1 || pos < 0){
            pos = 0
        }
        // Children are matched by adapter position, so a scrolled list keeps its lines. The last
        // item never gets a line, though getItemOffsets still reserves its bottom gap.
        for (i in 0 until childCount){
            val child = parent.getChildAt(i)
            val itemPos = parent.getChildAdapterPosition(child)
            if (itemPos < pos || itemPos >= state.itemCount - 1) continue
            c.drawRect(left.toFloat(), child.bottom.toFloat(), right.toFloat(), (child.bottom + mDividerHeight).toFloat(), mDividerPaint)
        }
    }

    companion object{
        val UNDEFINE_POS = -1
    }
}

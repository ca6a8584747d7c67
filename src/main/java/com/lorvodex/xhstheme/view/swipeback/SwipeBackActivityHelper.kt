package com.lorvodex.xhstheme.view.swipeback

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.customview.widget.ViewDragHelper

/**
 * Swipe back for the theme's activities: the activity's content sits in a layout that follows a drag
 * from the left edge and finishes the activity when the content is let go past a third of its width.
 * The gesture is off until [setEnableGesture] turns it on.
 */
class SwipeBackActivityHelper(private val activity: Activity) {

    private var layout: SwipeBackLayout? = null

    fun onActivityCreate() {
        layout = SwipeBackLayout(activity)
    }

    /** Moves the decor view's content into the swipe layout, once the content exists. */
    fun onPostCreate() {
        val swipe = layout ?: return
        if (swipe.parent != null) return
        val decor = activity.window.decorView as ViewGroup
        val content = decor.getChildAt(0) ?: return
        decor.removeView(content)
        swipe.addView(content)
        decor.addView(swipe)
    }

    fun setEnableGesture(enable: Boolean) {
        layout?.gestureEnabled = enable
    }

    fun <T : View?> findViewById(id: Int): T? {
        @Suppress("UNCHECKED_CAST")
        return layout?.findViewById<View>(id) as T?
    }

    private inner class SwipeBackLayout(activity: Activity) : FrameLayout(activity) {
        var gestureEnabled = false
        private val dragHelper: ViewDragHelper = ViewDragHelper.create(this, object : ViewDragHelper.Callback() {
            override fun tryCaptureView(child: View, pointerId: Int): Boolean =
                gestureEnabled && dragHelperEdgeTouched(pointerId)

            override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int =
                left.coerceIn(0, width)

            override fun getViewHorizontalDragRange(child: View): Int = if (gestureEnabled) width else 0

            override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
                val finish = releasedChild.left > width / 3
                settleCapturedViewAt(if (finish) width else 0)
                if (finish) this@SwipeBackActivityHelper.activity.finish()
            }
        }).apply { setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT) }

        private fun dragHelperEdgeTouched(pointerId: Int): Boolean = dragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId)

        private fun settleCapturedViewAt(left: Int) {
            if (dragHelper.settleCapturedViewAt(left, 0)) postInvalidateOnAnimation()
        }

        override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
            gestureEnabled && dragHelper.shouldInterceptTouchEvent(ev)

        override fun onTouchEvent(event: MotionEvent): Boolean {
            if (!gestureEnabled) return super.onTouchEvent(event)
            dragHelper.processTouchEvent(event)
            return true
        }

        override fun computeScroll() {
            if (dragHelper.continueSettling(true)) postInvalidateOnAnimation()
        }
    }
}

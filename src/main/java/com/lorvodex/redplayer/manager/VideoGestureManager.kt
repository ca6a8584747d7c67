/*
 * Turns raw touch events into click callbacks for a video view. onTouchEvent feeds events to a
 * GestureDetector whose delayed events run on the main looper. Its listener forwards single-tap,
 * double-tap and long-press gestures to the registered GestureListener. Alongside this, each down
 * event is timed against the previous one so that repeated taps are reported as multi-clicks.
 */
package com.lorvodex.redplayer.manager

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewConfiguration
import com.lorvodex.redplayer.utils.RedPlayerLog

class VideoGestureManager (context: Context) {

    companion object {
        /**
         * Read once from the system configuration; it is the upper bound, in ms, for counting two
         * downs as a repeated tap.
         */
        private val DOUBLE_TAP_TIMEOUT = ViewConfiguration.getDoubleTapTimeout()

        private const val DOUBLE_TAP_MIN_TIME = 40
    }

    private var gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDoubleTap(event: MotionEvent): Boolean {

            gestureListener?.onDoubleClick(event)
            return super.onDoubleTap(event)
        }

        override fun onDown(event: MotionEvent): Boolean {
            RedPlayerLog.d("VideoGestureManager", "onDown event = $event")

            val currentTime = System.currentTimeMillis()
            val doubleTapInterval = currentTime - onDownTime
            // Fires on each down that follows the previous down by 40 ms up to the double-tap
            // timeout. With a 300 ms timeout, downs at 0, 200 and 450 ms fire at 200 and 450. A
            // second quick tap therefore reports onMultiClick as well as onDoubleClick.
            if (doubleTapInterval in DOUBLE_TAP_MIN_TIME..DOUBLE_TAP_TIMEOUT) {
                gestureListener?.onMultiClick(event)
                RedPlayerLog.d("VideoGestureManager", "onMultiClick event = $event")
            }
            // Updated on every down, so each tap is measured against the one just before it; the
            // initial 0 keeps the first tap from counting.
            onDownTime = currentTime

            return super.onDown(event)

        }

        override fun onLongPress(event: MotionEvent) {
            gestureListener?.onLongPressed(event)
        }

        // Called only after the double-tap window passes with no second tap, so single clicks
        // arrive late and never arrive for a double tap.
        override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
            gestureListener?.onSingleClick(event)
            return super.onSingleTapConfirmed(event)
        }
    },  Handler(Looper.getMainLooper()))

    private var gestureListener: GestureListener? = null
    // time of the last down event, used to detect repeated taps
    private var onDownTime: Long = 0

    fun setGestureListener(listener: GestureListener?) {
        gestureListener = listener
    }

    /**
     * A null event is ignored. True is returned in every case, so the caller treats all events as
     * consumed.
     */
    fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.run {
            gestureDetector.onTouchEvent(this)
        }
        return true
    }

    fun getGestureListener(): GestureListener? {
        return gestureListener
    }

    fun getOnDownTime(): Long {
        return onDownTime
    }

    /**
     * Lets callers reset the reference time; setting it to 0 makes sure the next down does not
     * count as a repeat.
     */
    fun setOnDownTime(time: Long) {
        onDownTime = time
    }

    interface GestureListener {
        fun onDoubleClick(event: MotionEvent)
        fun onSingleClick(event: MotionEvent)
        fun onLongPressed(event: MotionEvent)
        fun onMultiClick(event: MotionEvent)
    }
}

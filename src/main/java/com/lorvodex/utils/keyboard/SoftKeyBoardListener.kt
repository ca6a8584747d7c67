/*
 * Reports the soft keyboard showing and hiding for one activity by watching global layout passes
 * of its decor view, registered as soon as the object is built. Each pass compares the visible
 * frame's bottom with the last recorded one and, on a change, gives the gap below it to the
 * callback from setOnSoftKeyBoardChangeListener.
 */
package com.lorvodex.utils.keyboard

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Description:
 *    键盘显示监听
 */
class SoftKeyBoardListener(val activity: Activity) {

    private var onSoftKeyBoardChangeListener: OnSoftKeyBoardChangeListener? = null
    /**
     * Last seen bottom of the visible frame in pixels; 0 means no pass has been measured yet.
     */
    private var rootViewVisibleHeight = 0
    private var rootView: View? = null
    private val onGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener by lazy { GlobalLayoutListener(this) }

    init {
        rootView = activity.window.decorView
        rootView?.viewTreeObserver?.addOnGlobalLayoutListener(onGlobalLayoutListener)
    }

    fun setOnSoftKeyBoardChangeListener(onSoftKeyBoardChangeListener: OnSoftKeyBoardChangeListener) {
        this.onSoftKeyBoardChangeListener = onSoftKeyBoardChangeListener
    }

    fun removeOnSoftKeyBoardChangeListener() {
        if (onSoftKeyBoardChangeListener != null) {
            // Only detaches the layout observer, and only if a callback was set; the callback
            // itself stays assigned.
            rootView?.viewTreeObserver?.removeOnGlobalLayoutListener(onGlobalLayoutListener)
        }
    }

    interface OnSoftKeyBoardChangeListener {
        fun onKeyBoardShow(height: Int)
        fun onKeyBoardHide(height: Int)
    }

    private class GlobalLayoutListener(private val softKeyBoardListener: SoftKeyBoardListener) :
            ViewTreeObserver.OnGlobalLayoutListener {
        //当键盘弹出隐藏的时候会 调用此方法。
        override fun onGlobalLayout() {
            val r = Rect()
            //获取当前界面可视部分
            softKeyBoardListener.activity.window.decorView.getWindowVisibleDisplayFrame(r)
            //获取屏幕的高度
            val screenHeight = softKeyBoardListener.activity.window.decorView.rootView.height
            //此处就是用来获取键盘的高度的， 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
            val heightDif = screenHeight - r.bottom

            // The first pass just records the baseline without any callback.
            if (softKeyBoardListener.rootViewVisibleHeight == 0) {
                softKeyBoardListener.rootViewVisibleHeight = r.bottom
                return
            }

            if (softKeyBoardListener.rootViewVisibleHeight == r.bottom) {
                return
            }


            softKeyBoardListener.rootViewVisibleHeight = r.bottom
            // Gaps over 200 px count as shown: with a 2400 px root and a bottom of 1500, heightDif
            // is 900 and onKeyBoardShow(900) fires; when the bottom returns to 2400,
            // onKeyBoardHide(0) follows.
            if (heightDif > 200) {
                softKeyBoardListener.onSoftKeyBoardChangeListener?.onKeyBoardShow(heightDif)
            } else {
                softKeyBoardListener.onSoftKeyBoardChangeListener?.onKeyBoardHide(heightDif)
            }

        }
    }
}

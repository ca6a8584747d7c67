/*
 * Watches list touches without consuming them: each finger-down releases all adapter holders,
 * drops the pending scroll target, clears scroll state and hides the keyboard.
 */
package com.soltarex.somo.feature.chat.ui

import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

/**
 * 对话页触摸监听器：
 * 按下时重置列表项状态、清理滚动状态并收起键盘，事件本身不拦截
 */
class ConversationTouchListener(
    private val activity: ConversationActivity
) : RecyclerView.SimpleOnItemTouchListener() {

    override fun onInterceptTouchEvent(
        recyclerView: RecyclerView,
        event: MotionEvent,
    ): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            val host = activity
            host.conversationAdapter.releaseAllHolders()
            host.pendingScrollTarget = null
            host.clearScrollState()
            host.hideKeyboard()
        }
        // Returning false never intercepts, so the gesture still reaches the list and its rows.
        return false
    }
}

/*
 * Holds back callbacks until privacy consent is recorded in SomoKV. privacyCheck runs a callback
 * at once if consent exists and otherwise queues it. onPrivacyAgreed stores consent, empties the
 * queue and runs every queued callback. The pendingCallbacks list is the shared state, and it is
 * guarded by its own lock.
 */
package com.soltarex.somo.basework.common

import android.util.Log
import com.soltarex.somo.basework.common.utils.SomoKV

/**
 * 隐私检查工具类
 */
object PrivacyChecker {
    private val pendingCallbacks = mutableListOf<() -> Unit>()
    private const val TAG = "PrivacyChecker"

    /**
     * 隐私检查方法
     * @param callback 隐私同意后执行的回调
     */
    fun privacyCheck(callback: () -> Unit) {
        if (SomoKV.isPrivacyPolicyAgreed()) {
            // 用户已同意隐私政策，直接执行回调
            Log.d(TAG, "用户已同意隐私，直接执行回调")
            callback()
        } else {
            // 用户未同意隐私政策，将回调加入等待队列
            val queued = synchronized(pendingCallbacks) {
                // Checking again under the lock covers the case where onPrivacyAgreed empties the
                // queue between the first check and add. Without this check, such a callback would
                // never run.
                if (SomoKV.isPrivacyPolicyAgreed()) {
                    false
                } else {
                    Log.d(TAG, "用户未同意隐私，回调已加入等待队列")
                    pendingCallbacks.add(callback)
                    true
                }
            }
            // Runs outside the lock, like the queued callbacks.
            if (!queued) {
                callback()
            }
        }
    }

    /**
     * 通知隐私已同意，执行所有等待的回调
     */
    fun onPrivacyAgreed() {
        // 更新用户已同意隐私政策的状态
        SomoKV.setPrivacyPolicyAgreed(true)

        // 取出所有等待的回调，在锁外执行
        val callbacksToExecute = synchronized(pendingCallbacks) {
            Log.d(TAG, "用户同意隐私，准备执行 ${pendingCallbacks.size} 个等待的回调")
            val callbacks = pendingCallbacks.toList()
            pendingCallbacks.clear()
            callbacks
        }

        // Callbacks run on the thread that called onPrivacyAgreed, in the order they were queued.
        // An exception in one is logged and does not stop the rest.
        callbacksToExecute.forEachIndexed { index, callback ->
            try {
                callback.invoke()
            } catch (e: Exception) {
                Log.e(TAG, "执行第 ${index + 1} 个等待的回调时发生异常", e)
            }
        }
    }
}

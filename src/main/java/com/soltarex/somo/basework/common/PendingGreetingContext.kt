package com.soltarex.somo.basework.common

import kotlinx.coroutines.flow.StateFlow

/**
 * 欢迎气泡待展示的上下文接口
 */
interface PendingGreetingContext {

    /**
     * 上下文更新时发出通知的流
     */
    val contextUpdatedFlow: StateFlow<*>

    /**
     * 今天是否被抑制展示
     */
    suspend fun isSuppressedToday(): Boolean

    /**
     * 当前等待展示的欢迎气泡快照（JSON）
     */
    suspend fun pendingSnapshotJson(): String?

    /**
     * 标记 pending snapshot 已展示。
     */
    suspend fun markPresented(visibleMessageId: String)
}

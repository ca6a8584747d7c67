/*
 * Forwards each upstream session event downstream only if it is null or the SessionManager reports
 * it as current; any other event is dropped and not kept.
 */
package com.soltarex.somo.basework.common

import kotlinx.coroutines.flow.FlowCollector

/**
 * 会话事件过滤
 * 只下发当前会话仍然有效的事件
 */
internal class SessionEventFilterCollector(
    private val downstream: FlowCollector<SessionEvent?>,
    private val manager: SessionManager
) : FlowCollector<SessionEvent?> {

    override suspend fun emit(value: SessionEvent?) {
        // null 值直接下发
        if (value == null || manager.isCurrentSessionEvent(value)) {
            downstream.emit(value)
        }
    }
}

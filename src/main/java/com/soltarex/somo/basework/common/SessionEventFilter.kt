/*
 * Wraps an upstream flow of session events so that each collection passes values through a
 * SessionEventFilterCollector bound to the given SessionManager.
 */
package com.soltarex.somo.basework.common

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SessionEventFilter(
    private val upstream: Flow<SessionEvent?>,
    private val manager: SessionManager,
) : Flow<SessionEvent?> {
    override suspend fun collect(collector: FlowCollector<SessionEvent?>) {
        upstream.collect(SessionEventFilterCollector(collector, manager))
    }
}

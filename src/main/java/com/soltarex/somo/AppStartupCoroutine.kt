/*
 * Collects one of two flows, chosen by variant, and passes each emitted value to a
 * CardUpdateSharedFlow that shares the given LongRef and App.
 */
package com.soltarex.somo

import kotlin.jvm.internal.Ref

class AppStartupCoroutine(
    private val app: App,
    private val ref: Ref.LongRef,
    private val variant: Int
) {
    // Collects a shared flow forever; never returns normally.
    suspend fun run() {
        // Any nonzero variant collects the workflow card flow.
        if (this.variant == 0) {
            this.app.messagePollingPoolProvider.get().idOutput
                .collect(CardUpdateSharedFlow(this.ref, this.app, 0))
        } else {
            this.app.workflowServiceProvider.get().cardFlow
                .collect(CardUpdateSharedFlow(this.ref, this.app, 1))
        }
    }
}

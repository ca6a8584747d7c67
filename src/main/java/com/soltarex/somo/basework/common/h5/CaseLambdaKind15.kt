package com.soltarex.somo.basework.common.h5

import app.onboarding.followup.MessageSyncManager

// Kind 15 of CaseLambda: no file in the tree constructs it (see CaseLambda.kt). Its body stands here verbatim,
// out of the build (uncalled).
private object CaseLambdaKind15 {
    fun invoke(caseIndex: Int, primary: Any?, secondary: Any?, o: Any?): Any? { when (caseIndex) {
            15 -> {
                val messageSyncManager = primary as MessageSyncManager
                val syncJob = secondary as kotlinx.coroutines.Job
                o as Throwable
                synchronized(messageSyncManager.stateLock) {
                    // Removal happens under stateLock, the same monitor guarding activeJobs
                    // elsewhere in MessageSyncManager.
                    messageSyncManager.activeJobs.remove(syncJob)
                }
                return Unit
            }
            else -> Unit
    }; return Unit }
}

package com.soltarex.somo.basework.common.h5

import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel

// Kind 12 of CaseLambda: no file in the tree constructs it (see CaseLambda.kt). Its body stands here verbatim,
// out of the build (uncalled).
private object CaseLambdaKind12 {
    fun invoke(caseIndex: Int, primary: Any?, secondary: Any?, o: Any?): Any? { when (caseIndex) {
            12 -> {
                val sendJob = primary as kotlinx.coroutines.Job
                val viewModel = secondary as ConversationViewModel
                o as Throwable
                // The pending job is ensured only when the send job ended without cancellation.
                if (!sendJob.isCancelled) {
                    viewModel.ensurePendingJob()
                }
                return Unit
            }
            else -> Unit
    }; return Unit }
}

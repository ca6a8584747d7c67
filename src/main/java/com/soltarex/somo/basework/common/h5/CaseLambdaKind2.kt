package com.soltarex.somo.basework.common.h5

import com.soltarex.somo.feature.chat.repository.ChatRepositoryImpl
import com.soltarex.somo.feature.chat.repository.OnboardingRecovery

// Kind 2 of CaseLambda: no file in the tree constructs it (see CaseLambda.kt). Its body stands here verbatim,
// out of the build (uncalled).
private object CaseLambdaKind2 {
    fun invoke(caseIndex: Int, primary: Any?, secondary: Any?, o: Any?): Any? { when (caseIndex) {
            2 -> {
                val repository = primary as ChatRepositoryImpl
                val onboardingJob = secondary as OnboardingRecovery
                o as Throwable
                synchronized(repository.lock) {
                    // Identity check so that a newer job, which has since replaced this one, is
                    // not cleared when the old one completes.
                    if (repository.activeJob === onboardingJob) {
                        repository.activeJob = null
                    }
                }
                return Unit
            }
            else -> Unit
    }; return Unit }
}

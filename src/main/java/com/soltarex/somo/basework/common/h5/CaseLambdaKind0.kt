package com.soltarex.somo.basework.common.h5

import android.content.Context

// Kind 0 of CaseLambda: no file in the tree constructs it (see CaseLambda.kt). Its body stands here verbatim,
// out of the build (uncalled).
private object CaseLambdaKind0 {
    fun invoke(caseIndex: Int, primary: Any?, secondary: Any?, o: Any?): Any? { when (caseIndex) {
            0 -> return WebViewStartup.startAndReturnUnit(primary as WebViewStartup, secondary as Context, o as kotlinx.coroutines.CompletableDeferred<Unit>)
            else -> Unit
    }; return Unit }
}

package com.soltarex.somo.basework.common.h5

import androidx.compose.runtime.MutableIntState
import com.soltarex.somo.basework.common.utils.updateImeBottom

// Kind 1 of CaseLambda: no file in the tree constructs it (see CaseLambda.kt). Its body stands here verbatim,
// out of the build (uncalled).
private object CaseLambdaKind1 {
    fun invoke(caseIndex: Int, primary: Any?, secondary: Any?, o: Any?): Any? { when (caseIndex) {
            1 -> return updateImeBottom(primary as kotlin.jvm.internal.y_2, secondary as MutableIntState, o as Int)
            else -> Unit
    }; return Unit }
}

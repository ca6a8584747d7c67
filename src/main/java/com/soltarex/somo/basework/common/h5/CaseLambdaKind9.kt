/*
 * Adds a WhiteNoiseLifecycleObserver bound to a WhiteNoiseViewModel to the owner's lifecycle. It
 * returns the dispose handle built from that same owner and observer.
 */
package com.soltarex.somo.basework.common.h5

import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.LifecycleOwner
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseLifecycleObserver
import com.soltarex.somo.feature.whitenoise.ui.`WhiteNoiseScreenKt$WhiteNoiseRoute$lambda$7$lambda$6$$inlined$onDispose$1`
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseViewModel

// Kind 9 of CaseLambda: no file in the tree constructs it (see CaseLambda.kt). Its body stands here verbatim,
// out of the build (uncalled).
private object CaseLambdaKind9 {
    fun invoke(caseIndex: Int, primary: Any?, secondary: Any?, o: Any?): Any? { when (caseIndex) {
            // For any other caseIndex, invoke falls through and returns Unit.
            9 -> {
                val lifecycleOwner = primary as LifecycleOwner
                val viewModel = secondary as WhiteNoiseViewModel
                val disposableEffectScope = o as DisposableEffectScope
                val observer = WhiteNoiseLifecycleObserver(viewModel, 2)
                lifecycleOwner.lifecycle.addObserver(observer)
                // The handle gets the exact owner and observer instances registered just above.
                return `WhiteNoiseScreenKt$WhiteNoiseRoute$lambda$7$lambda$6$$inlined$onDispose$1`(lifecycleOwner, observer)
            }
            else -> Unit
    }; return Unit }
}

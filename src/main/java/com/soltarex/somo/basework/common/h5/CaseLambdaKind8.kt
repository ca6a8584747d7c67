package com.soltarex.somo.basework.common.h5

import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseLifecycleObserver
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoisePlayerActivity
import com.soltarex.somo.feature.whitenoise.ui.`WhiteNoisePlayerActivity$PlayerExperience$lambda$4$lambda$3$$inlined$onDispose$1`

// Kind 8 of CaseLambda: no file in the tree constructs it (see CaseLambda.kt). Its body stands here verbatim,
// out of the build (uncalled).
private object CaseLambdaKind8 {
    fun invoke(caseIndex: Int, primary: Any?, secondary: Any?, o: Any?): Any? { when (caseIndex) {
            8 -> {
                val lifecycleOwner = primary as LifecycleOwner
                val activity = secondary as WhiteNoisePlayerActivity
                val disposableEffectScope = o as DisposableEffectScope
                val registrationFlag = WhiteNoisePlayerActivity.initialFlag
                val observer = WhiteNoiseLifecycleObserver(activity, 1)
                lifecycleOwner.lifecycle.addObserver(observer)
                // If the owner is already started or resumed when the observer is added, loading
                // is switched on immediately.
                if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    activity.viewModel.setLoading(true)
                }
                // The returned disposal result gets the same owner and observer that were
                // registered above.
                return `WhiteNoisePlayerActivity$PlayerExperience$lambda$4$lambda$3$$inlined$onDispose$1`(
                    lifecycleOwner,
                    observer,
                    activity
                )
            }
            else -> Unit
    }; return Unit }
}

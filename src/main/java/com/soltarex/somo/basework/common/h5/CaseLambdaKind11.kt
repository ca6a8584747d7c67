package com.soltarex.somo.basework.common.h5

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import com.soltarex.somo.feature.whitenoise.ui.ClickAction

// Kind 11 of CaseLambda: no file in the tree constructs it (see CaseLambda.kt). Its body stands here verbatim,
// out of the build (uncalled).
private object CaseLambdaKind11 {
    fun invoke(caseIndex: Int, primary: Any?, secondary: Any?, o: Any?): Any? { when (caseIndex) {
            11 -> {
                val title = primary as String
                val onClick = secondary as () -> Unit
                val semantics = o as SemanticsPropertyReceiver
                semantics.contentDescription = title
                semantics.role = Role.Button
                // The click label reuses the title, so the spoken description and the action label
                // match.
                semantics.onClick(title, ClickAction(onClick, 8))
                return Unit
            }
            else -> Unit
    }; return Unit }
}

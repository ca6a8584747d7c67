package com.soltarex.somo

import textresolver.TextResolver

// Kind 27 of UiCallbackDispatcher: no file in the tree constructs it (see UiCallbackDispatcher.kt). Its body stands here verbatim,
// out of the build (uncalled).
private object UiCallbackDispatcherKind27 {
    fun invoke(caseIndex: Int, receiver: Any?, p: Any?): Any? = when (caseIndex) {
            27 -> { (receiver as TextResolver).resolve(p as String) }
            else -> Unit
    }
}

package com.soltarex.somo

import filestore.CachedFileLoader
import java.io.File

// Kind 28 of UiCallbackDispatcher: no file in the tree constructs it (see UiCallbackDispatcher.kt). Its body stands here verbatim,
// out of the build (uncalled).
private object UiCallbackDispatcherKind28 {
    fun invoke(caseIndex: Int, receiver: Any?, p: Any?): Any? = when (caseIndex) {
            else -> { (receiver as CachedFileLoader).load(p as File) }
    }
}

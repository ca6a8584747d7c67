package com.soltarex.somo

import soundplayback.IdFilterStore
import soundplayback.IdNormalizer

// Kind 26 of UiCallbackDispatcher: no file in the tree constructs it (see UiCallbackDispatcher.kt). Its body stands here verbatim,
// out of the build (uncalled).
private object UiCallbackDispatcherKind26 {
    fun invoke(caseIndex: Int, receiver: Any?, p: Any?): Any? = when (caseIndex) {
            26 -> {
                val ids = p as List<String>
                // Blank ids are dropped before normalizing. Ids that normalize to the same value
                // collapse, and the whole set is replaced.
                IdFilterStore.normalizedIds = ids.filter { it.isNotBlank() }
                    .map { id -> IdNormalizer.normalize(id) }
                    .toSet()
                Unit
            }
            else -> Unit
    }
}

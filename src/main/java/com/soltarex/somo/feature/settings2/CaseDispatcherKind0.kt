package com.soltarex.somo.feature.settings2

/** Kind 0 of [CaseDispatcher], which no caller constructs (ASRManager.handleText exists nowhere). */
private object CaseDispatcherKind0 {
    fun invoke(input: Any?): Any? = ASRManager.handleText(input as String)
}

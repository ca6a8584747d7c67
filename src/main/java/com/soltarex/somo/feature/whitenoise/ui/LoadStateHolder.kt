/*
 * Holds Compose state for a load phase, starting at IDLE, and a retry counter starting at zero.
 */
package com.soltarex.somo.feature.whitenoise.ui

import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf

class LoadStateHolder {

    val loadState: DragState
        get() = loadStateFlow.value

    val loadStateFlow = mutableStateOf(DragState.IDLE)

    val retryToken = mutableLongStateOf(0L)
}

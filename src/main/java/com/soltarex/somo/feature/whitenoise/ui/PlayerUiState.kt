/*
 * Holds Compose-observable player state: two floats starting at 0, two boolean flags starting
 * false, and a nullable coroutine Job slot, with isPlaying returning the current playing flag.
 */
package com.soltarex.somo.feature.whitenoise.ui

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf

internal class PlayerUiState {
    val progress: MutableFloatState = mutableFloatStateOf(value = 0f)
    val level: MutableFloatState = mutableFloatStateOf(value = 0f)
    val playing: MutableState<Boolean> = mutableStateOf(value = false)
    val holding: MutableState<Boolean> = mutableStateOf(value = false)
    /**
     * Starts null, and nothing in this class sets or cancels it.
     */
    var job: kotlinx.coroutines.Job? = null

    fun isPlaying(): Boolean = playing.value
}

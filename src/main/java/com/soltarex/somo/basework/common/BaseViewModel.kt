/*
 * Gives subclasses a one-way stream of UI events: sendEvent emits through viewModelScope into a
 * private flow that screens collect read-only as uiEvent.
 */
package com.soltarex.somo.basework.common

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

abstract class BaseViewModel : ViewModel() {
    /**
     * With no replay or buffer, emit waits for active collectors, and events sent while none
     * collect are dropped.
     */
    private val _uiEvent = MutableSharedFlow<UiEvent>()
    val uiEvent: SharedFlow<UiEvent> = _uiEvent.asSharedFlow()

    fun sendEvent(event: UiEvent) {
        viewModelScope.launch {
            _uiEvent.emit(event)
        }
    }

    sealed class UiEvent {
        data class ShowToast(val message: String) : UiEvent()
        data class Navigate(val route: String) : UiEvent()
        data class NavigateBack(val result: Any? = null) : UiEvent()
    }
}

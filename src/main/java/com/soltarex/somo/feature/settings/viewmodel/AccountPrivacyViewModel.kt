package com.soltarex.somo.feature.settings.viewmodel

import androidx.lifecycle.viewModelScope
import auth.AuthDataSource
import com.soltarex.somo.basework.common.Result

import com.soltarex.somo.basework.common.BaseViewModel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import app.settings.state.DeletionUiState

class AccountPrivacyViewModel(
    internal val repository: AuthDataSource
) : BaseViewModel() {

    internal val mutableUiState = MutableStateFlow(DeletionUiState(false))
    val uiState: StateFlow<DeletionUiState> = mutableUiState.asStateFlow()

    /**
     * Starts null, meaning no pending event. StateFlow skips a value equal to the current one, so
     * an identical event set twice is not emitted again.
     */
    internal val mutableEvent = MutableStateFlow<Any?>(null)
    val event: StateFlow<Any?> = mutableEvent.asStateFlow()

    sealed class Event {
        /** The delete request ended; [error] is null when the server agreed. */
        data class Deleted(val error: String?) : Event()
    }

    /**
     * Deletes the account. Local data is cleared (by AuthRepository) only after the server
     * agrees; on failure the account stays logged in and the error is shown.
     */
    fun destroy() {
        if (mutableUiState.value.isLoading) return
        mutableUiState.value = DeletionUiState(isLoading = true)
        viewModelScope.launch {
            val result = repository.deleteAccount()
            mutableUiState.value = DeletionUiState(isLoading = false)
            mutableEvent.value = Event.Deleted(
                if (result is Result.Error) result.exception.message ?: "注销失败，请稍后重试" else null
            )
        }
    }

    fun clearEvent() {
        mutableEvent.value = null
    }
}

package com.soltarex.somo.feature.settings.viewmodel

import auth.AuthDataSource

import com.soltarex.somo.basework.common.BaseViewModel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import app.settings.state.DeletionUiState

class AccountPrivacyViewModel(
    private val repository: AuthDataSource
) : BaseViewModel() {

    private val mutableUiState = MutableStateFlow(DeletionUiState(false))
    val uiState: StateFlow<DeletionUiState> = mutableUiState.asStateFlow()

    /**
     * Starts null, meaning no pending event. StateFlow skips a value equal to the current one, so
     * an identical event set twice is not emitted again.
     */
    private val mutableEvent = MutableStateFlow<Any?>(null)
    val event: StateFlow<Any?> = mutableEvent.asStateFlow()
}

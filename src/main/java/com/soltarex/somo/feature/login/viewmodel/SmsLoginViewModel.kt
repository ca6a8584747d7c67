package com.soltarex.somo.feature.login.viewmodel

import androidx.lifecycle.viewModelScope

import media.cache.FileCacheWrapper

import com.soltarex.somo.basework.common.BaseViewModel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import app.load.SmsLoginUiState

import app.login.CodeLoginRepository

class SmsLoginViewModel(
    private val smsRepository: FileCacheWrapper,
    private val userRepository: CodeLoginRepository,
) : BaseViewModel() {

    private val uiState = MutableStateFlow(
        SmsLoginUiState("86", "", false, false, false, "", false, false, false, false, false, "", "+86"),
    )
    val uiStateFlow = uiState.asStateFlow()

    fun sendCode() {
        // The snapshot is taken before launching, so the request uses the phone number and area
        // code as they were at the time of the call.
        val currentState = uiState.value
        uiState.update { it.copy(isLoading = true) }

        viewModelScope.launch {
            smsRepository.sendFormattedCodeCoroutine(
                phoneNumber = currentState.phoneNumber,
                areaCode = currentState.areaCode
            )
            uiState.update { it.copy(isLoading = false) }
        }
    }

    fun setAgreementChecked(checked: Boolean) {
        uiState.update { it.copy(isAgreementChecked = checked) }
    }

    /**
     * Not derived automatically, so this must be called after input changes. It checks only that
     * both fields are non-empty, with no length or format check.
     */
    fun updateSubmitEnabled() {
        val state = uiState.value
        val isEnabled = state.areaCode.length > 0 &&
                state.phoneNumber.length > 0

        uiState.update { it.copy(isLoginButtonEnabled = isEnabled) }
    }
}

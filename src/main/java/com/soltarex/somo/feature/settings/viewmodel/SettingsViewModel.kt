package com.soltarex.somo.feature.settings.viewmodel

import auth.AuthDataSource

import com.soltarex.somo.basework.common.BaseViewModel
import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.basework.common.sensitive.SensitiveStateHolder

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import app.settings.state.SettingsUiState

class SettingsViewModel(
    private val repository: AuthDataSource,
    private val sessionManager: SessionManager,
    sensitiveStateHolder: SensitiveStateHolder
) : BaseViewModel() {

    private val mutableUiState = MutableStateFlow(
        SettingsUiState("", false, "", false, false, false, false)
    )
    val uiState: StateFlow<SettingsUiState> = mutableUiState.asStateFlow()

    private val mutableEvent = MutableStateFlow<Any?>(null)
    val event: StateFlow<Any?> = mutableEvent.asStateFlow()

    init {
        var nickname = sessionManager.getNickname()
        // A null snapshot counts as not sensitive.
        val isSensitive = sensitiveStateHolder.snapshot() ?: false
        // 未设置昵称时，敏感状态下显示空，否则显示提示文案
        if (nickname.isEmpty()) {
            // The placeholder text is used only when the nickname is empty and the state is not
            // sensitive.
            nickname = if (isSensitive) "" else "设置昵称"
        }
        mutableUiState.value = mutableUiState.value.copy(
            nickname = nickname,
            isSensitive = isSensitive
        )
    }

    companion object {
        fun isValidNickname(value: String): Boolean {
            val trimmed = value.trim()
            // Length is counted after trimming, so " ab " passes as 2 characters while "a" or 13
            // characters fail. Any of @ < > / rejects the name.
            return trimmed.length in 2..12 && trimmed.none { it in "@<>/" }
        }
    }

}

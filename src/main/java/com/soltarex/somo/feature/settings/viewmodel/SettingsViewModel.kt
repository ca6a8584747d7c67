/*
 * Holds the settings screen's state for nickname display, nickname editing and logout, and exposes
 * it as read-only flows. The init block seeds the shown nickname from the session and the
 * sensitive-period snapshot. startEditNickname, updateNicknameInput and saveNickname then drive
 * the edit form by copying one state object, and all three share isValidNickname as the rule.
 * One-off effects such as a toast or login navigation go out through a separate event flow, not
 * through the UI state.
 */
package com.soltarex.somo.feature.settings.viewmodel

import androidx.lifecycle.viewModelScope
import app.settings.state.SettingsEffect
import app.settings.state.updateNickname
import auth.AuthDataSource

import com.soltarex.somo.basework.common.BaseViewModel
import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.basework.common.sensitive.SensitiveStateHolder

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import app.settings.state.SettingsUiState

class SettingsViewModel(
    internal val repository: AuthDataSource,
    internal val sessionManager: SessionManager,
    sensitiveStateHolder: SensitiveStateHolder
) : BaseViewModel() {

    /**
     * Starts with an empty nickname and every flag false; init replaces nickname and
     * isSensitivePeriod straight away.
     */
    internal val mutableUiState = MutableStateFlow(
        SettingsUiState("", false, "", false, false, false, isSensitivePeriod = false)
    )
    val uiState: StateFlow<SettingsUiState> = mutableUiState.asStateFlow()

    /**
     * Holds the latest one-off SettingsEffect, such as a toast or login navigation, and stays null
     * until the first one is posted.
     */
    internal val mutableEvent = MutableStateFlow<Any?>(null)
    val event: StateFlow<Any?> = mutableEvent.asStateFlow()

    init {
        var nickname = sessionManager.getNickname()
        // A null snapshot is treated as not sensitive.
        val isSensitive = sensitiveStateHolder.snapshot() ?: false
        // 未设置昵称时，敏感状态下显示空，否则显示提示文案
        if (nickname.isEmpty()) {
            nickname = if (isSensitive) "" else "设置昵称"
        }
        mutableUiState.value = mutableUiState.value.copy(
            nickname = nickname,
            isSensitivePeriod = isSensitive
        )
    }

    /** Opens the nickname editor with the stored nickname. */
    fun startEditNickname() {
        // Reads the stored nickname rather than uiState.nickname, because that field may hold the
        // placeholder text or an empty string.
        val current = sessionManager.getNickname()
        mutableUiState.value = mutableUiState.value.copy(
            isEditingNickname = true,
            nicknameInput = current,
            isNicknameValid = isValidNickname(current),
        )
    }

    fun updateNicknameInput(newValue: String) {
        mutableUiState.value = mutableUiState.value.copy(
            nicknameInput = newValue,
            isNicknameValid = isValidNickname(newValue),
        )
    }

    /** Sends the edited nickname; the 2 to 12 character rule is checked before any request. */
    fun saveNickname() {
        val state = mutableUiState.value
        // A second save while one is in flight is ignored; this class never clears
        // isUpdatingNickname itself.
        if (state.isUpdatingNickname) return
        // The trimmed text is what gets validated and sent, so "  ab " is saved as "ab".
        val nickname = state.nicknameInput.trim()
        if (!isValidNickname(nickname)) {
            mutableEvent.value = SettingsEffect.ShowToast("请设置2-12个字符，不含有@<>/等无效字符")
            return
        }
        mutableUiState.value = state.copy(isUpdatingNickname = true)
        viewModelScope.launch { updateNickname(this@SettingsViewModel, nickname) }
    }

    /**
     * Logs out on the server and clears local data (AuthRepository clears it whatever the server
     * answers), then leaves for the login flow.
     */
    fun logout() {
        val state = mutableUiState.value
        if (state.isLoggingOut) return
        mutableUiState.value = state.copy(isLoggingOut = true)
        viewModelScope.launch {
            repository.logout()
            // Re-reads the current state after the suspend call so that changes made meanwhile are
            // kept. Navigation is posted whatever logout returned.
            mutableUiState.value = mutableUiState.value.copy(isLoggingOut = false)
            mutableEvent.value = SettingsEffect.NavigateToLogin
        }
    }

    companion object {
        fun isValidNickname(value: String): Boolean {
            val trimmed = value.trim()
            // Length counts UTF-16 units. For example, "ab" passes, "a" and any 13-character name
            // fail, and "a/b" fails because of the slash.
            return trimmed.length in 2..12 && trimmed.none { it in "@<>/" }
        }
    }

}

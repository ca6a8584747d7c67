/*
 * Holds the nickname screen's state. It starts with an empty name, the submit button disabled, and
 * the 2–12 character tip. Typing is handled by NicknameUpdater and submitting by
 * SubmitNicknameAction. Both receive this view model and work on the internal mutableState and
 * repository within the module.
 */
package com.soltarex.somo.feature.login.viewmodel

import com.soltarex.somo.basework.common.BaseViewModel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import app.onboarding.NicknameValidation
import feature.login.ui.NicknameUpdater
import feature.login.ui.SubmitNicknameAction

import app.login.sms.NicknameUiState

import login.NicknameRepository

class NicknameViewModel(
    internal val repository: NicknameRepository,
) : BaseViewModel() {

    internal val mutableState = MutableStateFlow(
        NicknameUiState(
            nickname = "",
            validationState = NicknameValidation.EMPTY,
            tipText = "请设置2-12个字符，不含有@<>/等无效字符",
            isTipError = false,
            isSubmitEnabled = false,
            isLoading = false,
            submitSuccess = false,
        ),
    )
    val nicknameStateFlow = mutableState.asStateFlow()
    /**
     * Another view of the same flow as nicknameStateFlow. Both always show identical values.
     */
    val state: StateFlow<NicknameUiState> get() = nicknameStateFlow

    private var draftNickname: String? = null

    /** Every keystroke: the 2 to 12 character rule decides the tip and the button. */
    fun onNicknameChange(value: String) {
        // The raw input is stored before validation, so it keeps what was typed even when the
        // updater rejects it.
        draftNickname = value
        NicknameUpdater(this).invoke(value)
    }

    /** Submits a valid nickname (trimmed); the server's answer ends the step. */
    fun onSubmit() {
        SubmitNicknameAction(this).invoke()
    }
}

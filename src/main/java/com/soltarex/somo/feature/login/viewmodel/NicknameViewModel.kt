package com.soltarex.somo.feature.login.viewmodel

import com.soltarex.somo.basework.common.BaseViewModel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

import app.login.model.NicknameValidationResult

import app.load.NicknameUiState

import repository.NicknameRepository

class NicknameViewModel(
    private val repository: NicknameRepository,
) : BaseViewModel() {

    /**
     * The empty nickname starts as EMPTY with every flag false. isLengthValid is false because an
     * empty name is below the 2–12 character range in the hint.
     */
    private val nicknameState = MutableStateFlow(
        NicknameUiState(
            nickname = "",
            validationResult = NicknameValidationResult.EMPTY,
            hintMessage = "请设置2-12个字符，不含有@<>/等无效字符",
            canSkip = false,
            isLengthValid = false,
            hasSpecialChar = false,
            isRequired = false,
        ),
    )
    val nicknameStateFlow = nicknameState.asStateFlow()

    private var draftNickname: String? = null
}

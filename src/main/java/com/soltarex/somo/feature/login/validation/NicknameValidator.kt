package com.soltarex.somo.feature.login.validation

import app.onboarding.NicknameValidation

/** Characters a nickname may not contain. */
private const val INVALID_NICKNAME_CHARS = "@<>/"

/**
 * The nickname rule: 2 to 12 characters after trimming, none of @ < > /. Invalid characters are
 * reported before the length, so the hint names what the user has to delete.
 */
fun validateNickname(value: String): NicknameValidation {
    val trimmed = value.trim()
    return when {
        trimmed.isEmpty() -> NicknameValidation.EMPTY
        trimmed.any { it in INVALID_NICKNAME_CHARS } -> NicknameValidation.INVALID_CHARACTERS
        trimmed.length < 2 -> NicknameValidation.TOO_SHORT
        trimmed.length > 12 -> NicknameValidation.TOO_LONG
        else -> NicknameValidation.VALID
    }
}

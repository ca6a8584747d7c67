/*
 * Four UI states: idle, loading, a loaded user list, or an error message.
 */
package com.soltarex.somo.presentation.viewmodel

import model.UserItem

sealed class UiState {
    object Idle : UiState()
    object Loading : UiState()
    data class Success(val users: List<UserItem>) : UiState()
    data class Error(val message: String) : UiState()
}

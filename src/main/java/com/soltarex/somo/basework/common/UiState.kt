/*
 * Screen state: optional data, a loading flag and an optional error message.
 */
package com.soltarex.somo.basework.common

data class UiState<T>(
    val data: T? = null,
    val isLoading: Boolean = false,
    val error: String? = null
)

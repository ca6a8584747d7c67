package app.home.viewmodel

/**
 * 非持久化 UI 事件（toast 等一次性操作）
 */
sealed class MainUiEvent {
    /**
     * Text to show once; it is not kept in UI state.
     */
    data class ShowToast(val message: String) : MainUiEvent()
}

/*
 * Defines the one-off events the history view model emits: the toast and error events carry
 * message text, NavigateToDetail carries card and event ids with the item, and the rest are
 * singletons with no data.
 */
package com.soltarex.somo.feature.history.viewmodel

import com.soltarex.somo.feature.history.data.model.SolveVelItem

sealed class UiEvent2 {
    data class ShowToast(val message: String = "删除成功") : UiEvent2()  // 成功提示
    data class ShowError(val message: String) : UiEvent2()             // 失败提示
    data class NavigateToDetail(                                  // 跳转事件（携带数据）
        val cardId: Long,
        val eventId: Long,
        val item: SolveVelItem
    ) : UiEvent2()
    object ClearSelection : UiEvent2()                            // 取消选择
    object Back : UiEvent2()
    object Dismiss : UiEvent2()
}

/*
 * One-shot UI events: an error with a default message, navigation carrying image, video and
 * per-video watermark lists with a page index, and a plain toast.
 */
package com.soltarex.somo.feature.history.viewmodel

/**
 * UI 事件密封类
 */
sealed class UiEvent {
    data class ShowError(val message: String = "加载失败，请检查网络后重试") : UiEvent()
    /**
     * @param addWatermarkList 每个视频是否添加水印
     */
    data class NavigateToPureSave(
        val imageUrls: List<String>,
        val videoUrls: List<String>,
        val addWatermarkList: List<Boolean>,
        val currentPage: Int
    ) : UiEvent()
    /** 通用 Toast 提示（纯文本） */
    data class ShowToast(val message: String) : UiEvent()
}

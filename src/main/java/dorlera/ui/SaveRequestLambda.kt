package dorlera.ui

import com.soltarex.somo.feature.history.viewmodel.UiEvent

/**
 * 从 [UiEvent.NavigateToPureSave] 中提取媒体列表和当前页并交给 [onSave] 回调。
 *
 * @property onSave 保存回调
 * @property viewModel UI事件实例
 */
internal class SaveRequestLambda(
    private val onSave: (List<String>, List<String>, List<Boolean>, Int?) -> Unit,
    private val viewModel: UiEvent,
) : () -> Unit {
    override fun invoke() {
        // Unchecked cast: any other UiEvent subtype throws ClassCastException here, before onSave
        // runs.
        val evt = viewModel as UiEvent.NavigateToPureSave
        onSave.invoke(evt.imageUrls, evt.videoUrls, evt.addWatermarkList, evt.currentPage)
    }
}

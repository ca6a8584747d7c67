/*
 * Saves the media of the current page, reports the outcome to the user, then clears the saving
 * flag and the progress text.
 */
package dorlera.ui

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.soltarex.somo.basework.common.livephoto.LivePhotoSaveService
import com.soltarex.somo.basework.common.ui.toast.SomoToastState
import com.soltarex.somo.basework.common.ui.toast.showSavedToast

/**
 * 保存协程。
 * 当前页有视频时保存 LivePhoto，否则仅保存图片；
 * 全部保存成功且上下文为 Activity 时显示 "已保存到相册"，否则用 Toast 显示结果 message。
 */
internal suspend fun saveLivePhoto(
    titles: List<String>, subtitles: List<String>,
    addWatermarkList: List<Boolean>,
    context: Context, toastState: SomoToastState,
    pageIndex: MutableIntState, progressText: MutableState<String>,
    isSaving: MutableState<Boolean>,
) {
    // A page index past the end of a list gives an empty string; with two titles and pageIndex 2,
    // imgUrl is empty, and a missing watermark flag defaults to true.
    val imgUrl = titles.getOrNull(pageIndex.intValue) ?: ""
    val videoUrl = subtitles.getOrNull(pageIndex.intValue) ?: ""
    val currentWatermark = addWatermarkList.getOrNull(pageIndex.intValue) ?: true

    // A non-empty video URL selects the LivePhoto path even when imgUrl is empty; nothing is saved
    // only when both are empty.
    val result = if (videoUrl.isNotEmpty()) {
        progressText.value = "正在保存 LivePhoto..."
        LivePhotoSaveService.saveLivePhoto(
            context, imgUrl, videoUrl, currentWatermark,
            onProgress = SaveProgressLambda(progressText),
        )
    } else if (imgUrl.isEmpty()) {
        LivePhotoSaveService.SaveResult(message = "无可保存内容")
    } else {
        progressText.value = "正在保存图片..."
        val saved = LivePhotoSaveService.saveImageOnly(context, imgUrl, currentWatermark)
        // The image-only path builds its own result from one boolean, which picks either the
        // success or the failure message.
        LivePhotoSaveService.SaveResult(saved, true,
            if (saved) "已保存到相册" else "保存失败")
    }

    val activity = context as? Activity
    // The Activity-based toast is used only when both flags are true and the context is an
    // Activity; otherwise result.message goes to toastState.
    if (result.imageSuccess && result.videoSuccess && activity != null) {
        showSavedToast(activity, "已保存到相册")
    } else {
        toastState.show(result.message)
    }
    // Cleared after the toast, so the busy state and the progress text end together.
    isSaving.value = false
    progressText.value = ""
}

/*
 * Shares the current page's entries through SomoShareManager, clears the sharing flag, and shows a
 * toast only when sharing fails.
 */
package dorlera.ui

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.soltarex.somo.basework.common.livephoto.SomoShareManager
import com.soltarex.somo.basework.common.ui.toast.SomoToastState

/**
 * 分享协程。
 * 读取当前页的两个地址和对应标志，调用 [SomoShareManager] 分享，结束后复位分享状态，失败时提示错误信息。
 */
internal suspend fun shareImage(
    titles: List<String>, subtitles: List<String>,
    addWatermarkList: List<Boolean>,
    context: Context, toastState: SomoToastState,
    pageIndex: MutableIntState, sharing: MutableState<Boolean>,
) {
    // A page index past the end of a list gives an empty string, and a missing flag defaults to
    // true.
    val fullUrl = titles.getOrNull(pageIndex.intValue) ?: ""
    val midUrl = subtitles.getOrNull(pageIndex.intValue) ?: ""
    val isReal = addWatermarkList.getOrNull(pageIndex.intValue) ?: true
    val result = SomoShareManager.share(
        context,
        fullUrl,
        midUrl,
        isReal,
    )
    // Reset before the result is checked, so it happens after success and failure alike.
    sharing.value = false
    if (result is SomoShareManager.ShareResult.Failure) {
        toastState.show(result.message)
    }
}

/*
 * Click handler that sets the UI to a busy state and starts a save in the given scope;
 * saveLivePhoto later clears both values set here.
 */
package dorlera.ui

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.soltarex.somo.basework.common.ui.toast.SomoToastState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * "保存"点击回调。
 * 标记为保存中、清空进度文本，并在 [scope] 中启动保存协程。
 */
internal class SaveClickLambda(
    private val scope: CoroutineScope,
    private val sharing: MutableState<Boolean>,
    private val progressText: MutableState<String>,
    private val titles: List<String>,
    private val subtitles: List<String>,
    private val addWatermarkList: List<Boolean>,
    private val context: Context,
    private val toastState: SomoToastState,
    private val pageIndex: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        // Set before launching so the UI shows the busy state at once; saveLivePhoto sets it back
        // to false when it finishes.
        sharing.value = true
        progressText.value = ""
        // launch returns immediately, so invoke does not wait for the save to finish.
        scope.launch {
            saveLivePhoto(titles, subtitles, addWatermarkList,
                context, toastState, pageIndex, progressText, sharing)
        }
    }
}

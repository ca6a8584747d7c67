package app.conversation

import android.Manifest
import android.content.pm.PackageManager
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import com.soltarex.somo.feature.chat.ui.ConversationActivity
import image.download.UploadingState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.UUID

/**
 * 发送消息处理器 — 校验输入、清空文本、按发送状态选择发送路径
 *
 * - 未就绪时由 ViewModel 处理被拦下的发送
 * - 就绪时生成本地 ID 与序号，在后台发送消息
 * 随后标记加载中，并在需要时请求粗略定位权限。
 */
class SendMessageHandler(
    private val activity: ConversationActivity,
    private val state: MutableState<String>
) : (String) -> Unit {

    override fun invoke(value: String) {
        val text = value.trim()
        // Whitespace-only input is ignored, and the field keeps its text.
        if (text.isEmpty()) return
        // While the picked image uploads, a send waits for it; the text stays. A failed image (its
        // card says why) holds nothing back: the text goes alone.
        if (activity.isInUploadOwnImageFlow() && activity.livePostcardState.state.value is UploadingState) return
        // Cleared before the ready check, so a blocked send also discards the typed text.
        state.value = ""
        val model = activity.viewModel
        model.pinnedToBottom = true
        model.sendMessage(text, activity.takeLivePostcardExtra())
        // Launches only when the permission is not granted and no rationale is due.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
            && !activity.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            activity.locationPermissionLauncher.launch(Manifest.permission.ACCESS_COARSE_LOCATION)
        }
    }
}

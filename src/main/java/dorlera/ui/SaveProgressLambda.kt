package dorlera.ui

import androidx.compose.runtime.MutableState

/**
 * saveLivePhoto 的 progress 回调。
 *
 * 将 [LivePhotoSaveService.saveLivePhoto] 的回调参数
 * (step: String, percent: Int) 映射为可读中文进度文本:
 * - "saving_image" → "正在保存图片... XX%"
 * - "saving_video" → "正在保存视频... XX%"
 * - "downloading_video" → "正在下载视频... XX%"
 *
 * @property progressText 进度文本的可变状态
 */
internal class SaveProgressLambda(
    private val progressText: MutableState<String>,
) : (String, Int) -> Unit {

    override fun invoke(step: String, percent: Int) {
        // Unknown steps drop the percent; ("saving_video", 40) gives "正在保存视频... 40%".
        val stepText = when (step) {
            "saving_image" -> "正在保存图片... $percent%"
            "saving_video" -> "正在保存视频... $percent%"
            "downloading_video" -> "正在下载视频... $percent%"
            else -> "正在保存..."
        }
        // Overwrites any earlier text, including the text set before the save starts.
        progressText.value = stepText
    }
}

/*
 * Runs one of three suspend jobs chosen by caseIndex, reading receiver, extra and position
 * differently in each branch through unchecked casts. Case 0 hands a list and a
 * ConversationViewModel to ConversationLoadBlock. Case 1 downloads a video and stores its local
 * path in the view model's ui state, keyed by position. Any other index animates a float toward
 * position and copies each frame into a MutableFloatState. A receiver or extra of the wrong type
 * for the chosen branch makes the cast throw.
 */
package app.chat.continuation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableFloatState
import com.soltarex.somo.basework.common.livephoto.LivePhotoHelper
import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel
import com.soltarex.somo.feature.history.viewmodel.DorleRaViewModel
import flow.ConversationLoadBlock
import kotlinx.coroutines.flow.update
import java.util.LinkedHashMap

internal class ChatCoroutineTask(
    private val caseIndex: Int, // 分支选择：0..2
    private val position: Int, // 位置相关参数
    private val receiver: Any, // 接收者对象（List/ViewModel/Animatable）
    private val extra: Any?, // 额外数据（ViewModel/String/MutableFloatState）
) {

    suspend fun run() {
        when (caseIndex) {
            0 -> {
                val conversations = receiver as List<*>
                val viewModel = extra as ConversationViewModel
                // coroutineScope suspends until the block and any children it launches have
                // finished, so run returns only after the load completes.
                kotlinx.coroutines.coroutineScope(ConversationLoadBlock(conversations, viewModel, position, null))
            }

            // 视频下载
            1 -> {
                val viewModel = receiver as DorleRaViewModel
                val videoUrl = extra as String
                val path = LivePhotoHelper.downloadVideo(viewModel.application, videoUrl)
                // A null path means the download failed. The ui state is then left untouched and
                // only a warning is logged.
                if (path != null) {
                    val uiState = viewModel.uiState
                    // update re-runs the lambda when the state changed concurrently, so the lambda
                    // builds a new map each time instead of mutating st.
                    uiState.update { st ->
                        val updated = if (st.videoLocalPaths.isEmpty()) {
                            // singletonMap is immutable. Later entries are therefore added to a
                            // LinkedHashMap copy, which keeps insertion order, and an existing
                            // entry for the same position is overwritten.
                            java.util.Collections.singletonMap(position, path)
                        } else {
                            LinkedHashMap(st.videoLocalPaths).apply { put(position, path) }
                        }
                        st.copyWith(videoLocalPaths = updated)
                    }
                    android.util.Log.d("DorleRaVM", "LivePhoto[$position] 预加载完成: $path")
                } else {
                    android.util.Log.w("DorleRaVM", "LivePhoto[$position] 预加载失败: $videoUrl")
                }
            }

            // 动画
            else -> {
                val animatable = receiver as Animatable<Float, AnimationVector1D>
                val progressState = extra as MutableFloatState
                val target = position.toFloat()
                // The duration in ms is the remaining distance truncated to Int. For example,
                // going from 20.4 to 100 gives 79 ms. Moving backwards gives a negative diff,
                // which is clamped to 0.
                val diff = (target - animatable.value).toInt()
                animatable.animateTo(
                    targetValue = target,
                    animationSpec = tween(
                        durationMillis = diff.coerceAtLeast(0),
                        easing = LinearEasing
                    ),
                    block = { progressState.floatValue = value }
                )
            }
        }
    }
}

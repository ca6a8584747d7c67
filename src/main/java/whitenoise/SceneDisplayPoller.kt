/*
 * Polls scene display data in a loop, checking before and after each wait and fetch that the owner
 * is still valid and still on the same binding and generation, and stopping as soon as any check
 * fails.
 */
package whitenoise

import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.coroutineContext

enum class PollKind { Scene, Recovery }

class SceneDisplayPoller(
    val kind: PollKind = PollKind.Scene,
    val generation: Long,
    val owner: Any,
    val binding: Any,
    /** Scene：首次轮询前的延迟；Recovery：会话 id。 */
    val initialDelayOrSessionId: Long,
) {
    /**
     * Recovery returns at once without doing any work.
     */
    suspend fun run() {
        when (kind) {
            PollKind.Scene -> runScene()
            PollKind.Recovery -> Unit // kind Recovery is constructed nowhere; its body stands in SceneDisplayPollerKind1.kt, out of the build
        }
    }

    /** 按绑定的场景轮询展示信息，绑定或代次变化时停止。 */
    private suspend fun runScene() {
        val scene = owner as SceneOwner
        val binding = binding as WhiteNoiseBinding
        var delayMs = initialDelayOrSessionId
        while (true) {
            if (!scene.isValid || scene.currentBinding != binding || scene.generation != generation) {
                return
            }
            delay(delayMs)
            if (!scene.initialize()) {
                return
            }

            // 拉取出错（取消除外）按无结果处理
            val fetched = try {
                scene.fetch(binding.sceneId, binding.source)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                null
            }
            // Fetch errors are swallowed, so this rethrows if the coroutine was cancelled
            // meanwhile.
            coroutineContext.ensureActive()
            // Rechecked because binding or generation may have changed during the delay and fetch;
            // a stale result is dropped and polling stops.
            if (scene.isValid && scene.currentBinding == binding && scene.generation == generation && scene.initialize()) {
                if (fetched != null && fetched.sceneId == binding.sceneId && fetched.count >= 0) {
                    scene.lastDisplay = fetched
                    scene.onChange(fetched.count)
                    // After a good result a null delay ends polling; 0 polls again immediately,
                    // while after a failed fetch 0 or null becomes 30000 ms.
                    delayMs = scene.getPollingDelay() ?: return
                } else {
                    // 无有效延迟时 30 秒后重试
                    delayMs = scene.getPollingDelay()?.takeIf { it > 0L } ?: 30000L
                }
            } else {
                return
            }
        }
    }
}

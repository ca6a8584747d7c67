/*
 * Runs the launch-time sync. It fetches remote messages and merges them, retrying until a request
 * succeeds, and only then records the sync time, clears the manager's syncing flag, resumes
 * waiting replies, emits an event and calls the optional callback.
 */
package app.chat.sync

import android.util.Log
import com.soltarex.somo.feature.chat.data.api.dto.MessageDto
import com.soltarex.somo.feature.chat.data.api.dto.SyncRequest
import kotlinx.coroutines.delay

/**
 * 应用启动同步协程 — 执行启动轮询 → 合并消息 → 恢复等待回复。
 *
 * @param manager 宿主 [MessageSyncManager]，访问 `messageStore`、`dailyGreetingTracker`、
 *   `messageRepository`、`events`、`syncing`、`resumeWaitingReplies` 等。
 * @param userId 当前用户 ID。
 * @param onComplete 同步完成后的回调。
 */
class SyncOnLaunchCoroutine(
  private val manager: MessageSyncManager,
  private val userId: String,
  private val onComplete: (() -> Unit)?,
) {

  suspend fun start() {
    // 每日首次打开轮询标记
    val firstOpen = if (manager.dailyGreetingTracker.isFirstOpenToday()) true else null

    Log.d(TAG, "syncOnLaunch firstOpenForPolling=$firstOpen userId=$userId")
    // Suspends until a sync succeeds; firstOpen is either true or null, never false, so the
    // request carries an explicit flag only on the day's first open.
    val allMessages = fetchMessages(firstOpen)

    // 更新 last_sync_time
    manager.syncPrefs.value.edit().putLong(
      "somo_last_sync_time_" + userId, System.currentTimeMillis()
    ).apply()

    // 标记同步完成
    manager.syncing = false

    // 检测并恢复等待回复
    manager.resumeWaitingReplies()

    Log.i(TAG, "同步完成，合并消息 ${allMessages.size} 条")
    manager.events.emit(Unit)

    // Runs after the emit, so event collectors are notified before the caller's callback.
    onComplete?.invoke()
  }

  /**
   * 拉取远程消息，合并到本地。失败后 5 秒重试。
   */
  private suspend fun fetchMessages(firstOpen: Boolean?): List<MessageDto> {
    // Every failure, including a non-success response turned into an exception, is caught and
    // retried after five seconds, so this never returns while the sync keeps failing.
    while (true) {
      manager.syncPrefs.value.getLong(
        "somo_last_sync_time_" + userId, 0L
      )

      try {
        val response = manager.messageStore.syncMessages(
          "Bearer ${manager.sessionManager.getToken()}",
          SyncRequest(firstOpen),
        )
        if (!response.isSuccess) throw Exception("同步失败: ${response.msg}")

        val syncData = response.data
        // A missing data payload is treated as zero messages, which are still merged and returned.
        val messages = syncData?.messages ?: emptyList()
        manager.mergeMessages(messages)

        return messages
      } catch (e: Throwable) {
        Log.w(TAG, "同步失败，5 秒后重试: $e")
        delay(5_000)
      }
    }
  }

  private companion object {
    const val TAG = "MessageSyncManager"
  }
}

package app.chat.sync

import android.content.Context
import android.content.SharedPreferences

/**
 * 懒加载 SharedPreferences，用于存取 last_sync_time 等持久状态。
 *
 * @param manager 宿主 [MessageSyncManager]，从中获取 `context` 属性。
 */
class SyncPrefsProvider(private val manager: MessageSyncManager) : () -> SharedPreferences {
  /**
   * All users share this prefs file, so stored keys carry the user ID to keep entries apart.
   */
  override fun invoke(): SharedPreferences =
      manager.context.getSharedPreferences("somo_sync_prefs", Context.MODE_PRIVATE)
}

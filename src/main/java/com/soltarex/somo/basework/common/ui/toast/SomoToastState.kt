package com.soltarex.somo.basework.common.ui.toast

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.Snapshot

/**
 * 轻量级 Toast 消息状态，手动驱动显示/关闭。
 *
 * - [message]：为 null 时不显示 Toast；非 null 时代表待显示内容
 * - [showId]：每次 [show] 递增，用于 Compose relaunch 的 key，确保连续 show 不会被跳过
 * - [dismiss]：Host 动画结束后调用，清空 message 并停止展示
 */
class SomoToastState {
    var message by mutableStateOf<String?>(null)
        private set

    var showId by mutableIntStateOf(1)
        private set

    fun show(message: String) {
        // Both writes apply together, so the host never sees a new showId with the old message.
        Snapshot.withMutableSnapshot {
            this.message = message
            // Wraps to 1 instead of overflowing, and the new value still differs from the old key.
            showId = if (this.showId == Int.MAX_VALUE) 1 else this.showId + 1
        }
    }

    /** 清空 message。由 Host 在动画结束后调用，外部无需直接调用。 */
    fun dismiss() {
        this.message = null
    }
}

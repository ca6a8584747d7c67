/*
 * Suspending timers on the player ViewModel: each waits a clamped delay, then either reports that
 * the sleep timer elapsed or switches the chrome to the sleepless-night guide and restarts the
 * guide coroutine.
 */
package com.soltarex.somo.feature.whitenoise.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** 等待 [delayMs] 毫秒（负值按 0 计）后通知 ViewModel。 */
internal suspend fun WhiteNoisePlayerViewModel.startSleepTimer(delayMs: Long) {
    // A negative delay such as -500 becomes 0, so the timer fires on the next resumption.
    delay(delayMs.coerceAtLeast(0L))
    onTimerElapsed()
}

/** 等待 [delayMs] 毫秒（负值按 0 计）后切到失眠夜引导，并重启引导协程。 */
internal suspend fun WhiteNoisePlayerViewModel.startTiredPostTimer(delayMs: Long) {
    delay(delayMs.coerceAtLeast(0L))
    reminderShown = true
    uiState.update {
        it.copy(
            chrome = it.chrome.copy(activeGuide = WhiteNoiseScene.SLEEPLESS_NIGHT),
        )
    }
    // The previous guide job is cancelled first so the old guide does not keep running next to the
    // new one.
    guideJob?.cancel()
    guideJob = viewModelScope.launch { runGuide() }
}

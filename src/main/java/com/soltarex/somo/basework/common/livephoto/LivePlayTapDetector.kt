/*
 * Turns each tap into a play request: the optional callback runs first, then playback.
 */
package com.soltarex.somo.basework.common.livephoto

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

internal suspend fun PointerInputScope.detectLivePlayTap(
    onLivePlayTapped: (() -> Unit)?,
    doPlayLivePhoto: () -> Unit,
) {
    detectTapGestures(
        onTap = {
            onLivePlayTapped?.invoke()
            doPlayLivePhoto()
        },
    )
}

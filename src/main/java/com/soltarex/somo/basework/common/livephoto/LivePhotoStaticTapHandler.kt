/*
 * Adapts a plain tap callback to a pointer-input handler: each detected tap calls the callback and
 * the tap offset is dropped.
 */
package com.soltarex.somo.basework.common.livephoto

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

internal class LivePhotoStaticTapHandler(
    private val onTap: () -> Unit
) {
    /**
     * Suspends inside detectTapGestures until the pointer input scope is cancelled.
     */
    suspend operator fun invoke(scope: PointerInputScope) {
        scope.detectTapGestures(
            onTap = { handleTap(onTap, it) }
        )
    }

    private companion object {
        fun handleTap(
            onTap: () -> Unit,
            offset: Offset
        ) {
            onTap()
        }
    }
}

/*
 * Adapts the play callback to a tap handler that takes an Offset, ignoring the tap position.
 */
package com.soltarex.somo.basework.common.livephoto

import androidx.compose.ui.geometry.Offset

internal class PlayOnOffsetTap(
    private val doPlayLivePhoto: () -> Unit,
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        doPlayLivePhoto()
    }
}

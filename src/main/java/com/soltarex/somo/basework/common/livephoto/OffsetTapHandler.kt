/*
 * Adapts a no-argument tap callback to a handler that takes an Offset, ignoring where the tap
 * landed.
 */
package com.soltarex.somo.basework.common.livephoto

import androidx.compose.ui.geometry.Offset

internal class OffsetTapHandler(
    private val onTap: () -> Unit
) : (Offset) -> Unit {

    override fun invoke(offset: Offset) {
        onTap()
    }
}

/*
 * Reports downs that land outside an optional rectangle, reading them in the Final pass so downs
 * consumed earlier still count.
 */
package com.soltarex.somo.feature.whitenoise.ui

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput

/**
 * 在 Final 阶段等待首次按下（已消费的也算）；未给出 [insideArea] 或落点不在其中时
 * 调用 [onOutsideTap]。
 */
fun Modifier.dismissOnTapOutside(
    insideArea: Rect?,
    onOutsideTap: () -> Unit,
): Modifier = pointerInput(insideArea) {
    // Because insideArea is the pointerInput key, this block restarts with the new Rect whenever
    // the area changes.
    awaitPointerEventScope {
        while (true) {
            val down = awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Final)
            // With a null area, every down counts as outside.
            val outside = insideArea == null || !insideArea.contains(down.position)
            if (outside) onOutsideTap()
        }
    }
}

/*
 * Gives composables a SomoHapticPerformer bound to the current View, reused across recompositions
 * until that View changes.
 */
package com.soltarex.somo.basework.common.haptic

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView

/** Compose 侧触觉入口。Activity 等仍需 View 的场景请直接使用 [SomoHapticPerformer]。 */
@Composable
fun rememberSomoHaptics(): SomoHapticPerformer {
    val view = LocalView.current
    return remember(view) { SomoHapticPerformer(view) }
}

package com.soltarex.somo.basework.common.ui.toast

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

/** 通过 CompositionLocal 提供 [SomoToastState]。 */
val LocalSomoToast: ProvidableCompositionLocal<SomoToastState> = compositionLocalOf { SomoToastState() }

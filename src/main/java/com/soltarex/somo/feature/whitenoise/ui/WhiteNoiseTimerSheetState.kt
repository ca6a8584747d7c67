/*
 * Timer sheet visibility, chosen minutes and optional wall-clock deadline.
 */
package com.soltarex.somo.feature.whitenoise.ui

data class WhiteNoiseTimerSheetState(
    val isVisible: Boolean,
    val selectedMinutes: Int,
    val deadlineWallClockMs: Long?,
)

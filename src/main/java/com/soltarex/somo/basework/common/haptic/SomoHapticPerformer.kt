package com.soltarex.somo.basework.common.haptic

import android.view.View

/**
 * Binds a [View] once so callbacks can trigger feedback through the [SomoHaptics] facade:
 *
 * ```kotlin
 * val haptics = SomoHapticPerformer(view)
 * haptics.perform(SomoHapticType.SUCCESS)
 * ```
 */
class SomoHapticPerformer(private val view: View) {
    /**
     * A null key throttles by the type's name, and a null interval uses the type's default window.
     */
    fun perform(type: SomoHapticType, key: String? = null, minIntervalMs: Long? = null) {
        SomoHaptics.perform(view, type, key, minIntervalMs)
    }
}

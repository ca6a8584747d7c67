/*
 * Wraps a context so its text uses a fixed font scale, which defaults to 1.
 */
@file:JvmName("FontScaleLockerKt")

package com.soltarex.somo.basework.common.font

import android.content.Context
import android.content.res.Configuration
import kotlin.math.abs

fun Context.wrapFontScaleLocked(targetFontScale: Float = 1f): Context {
    val currentScale = resources.configuration.fontScale
    // Scales within 0.001 count as equal, so 1.0004 against 1 returns this context without
    // creating a new one.
    if (abs(currentScale - targetFontScale) < 0.001f) {
        return this
    }

    val config = Configuration(resources.configuration)
    config.fontScale = targetFontScale

    return createConfigurationContext(config)
}

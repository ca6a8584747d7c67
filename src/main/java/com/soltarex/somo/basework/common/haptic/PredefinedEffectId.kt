package com.soltarex.somo.basework.common.haptic

/**
 * Normalized predefined-effect identifiers (API 29+). Mapped to `VibrationEffect.EFFECT_*`
 * inside [SomoHaptics].
 */
enum class PredefinedEffectId { TICK, CLICK, HEAVY_CLICK, DOUBLE_CLICK }

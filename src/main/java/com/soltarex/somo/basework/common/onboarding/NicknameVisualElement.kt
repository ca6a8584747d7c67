/*
 * A captured bitmap and its window bounds. alignEnd defaults to false.
 */
package com.soltarex.somo.basework.common.onboarding

import android.graphics.Bitmap
import android.graphics.RectF

internal data class NicknameVisualElement(
    val bitmap: Bitmap,
    val boundsInWindow: RectF,
    val alignEnd: Boolean = false
)

package com.soltarex.somo.feature.chat.ui.imagepreview

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Clips a view to its bounds with [radius] px corners (the opening transition's flying image).
 */
class RoundCornerOutline(private val radius: Float) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, radius)
    }
}

package app.dispatch2

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/** Outline of a round view: the oval of its bounds (clipToOutline then clips it to a circle). */
class CircleOutlineProvider : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setOval(0, 0, view.width, view.height)
    }
}

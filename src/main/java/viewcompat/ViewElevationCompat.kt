package viewcompat

import android.os.Build
import android.view.View
import androidx.annotation.RequiresApi

/**
 * Shadow colours of the chat's mindfulness card views (API 28+, where View has ambient and spot
 * shadow colours). Each pair sets the ambient colour and then the spot colour to the app's shadow
 * colour, a 40% black (#66000000, as its *_shadow colour resources).
 */
@RequiresApi(Build.VERSION_CODES.P)
object ViewElevationCompat {
    private const val SHADOW_COLOR = 0x66000000

    @JvmStatic
    fun applyShadowDefaults(view: View) {
        view.outlineAmbientShadowColor = SHADOW_COLOR
    }

    @JvmStatic
    fun applyShadowColors(view: View) {
        view.outlineSpotShadowColor = SHADOW_COLOR
    }

    @JvmStatic
    fun applyShadowOutline(view: View) {
        view.outlineAmbientShadowColor = SHADOW_COLOR
    }

    @JvmStatic
    fun applyShadowColorsOutline(view: View) {
        view.outlineSpotShadowColor = SHADOW_COLOR
    }

    @JvmStatic
    fun applyShadowTint(view: View) {
        view.outlineAmbientShadowColor = SHADOW_COLOR
    }

    @JvmStatic
    fun applyShadowTintOutline(view: View) {
        view.outlineSpotShadowColor = SHADOW_COLOR
    }
}

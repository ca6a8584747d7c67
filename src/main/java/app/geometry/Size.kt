/*
 * Pairs a width and height of type c_2; DEFAULT sets both to DefaultDimension.
 */
package app.geometry

import com.facebook.imagepipeline.nativecode.c_2

data class Size(val width: c_2, val height: c_2) {
    companion object {
        @JvmField
        val DEFAULT = Size(DefaultDimension, DefaultDimension)
    }
}

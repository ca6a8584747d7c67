/*
 * Bundles one clear and two blurred bitmaps, bottom and top, for a loading line.
 */
package com.soltarex.somo.feature.whitenoise.ui

import android.graphics.Bitmap

internal data class LoadingLineBitmaps(
    val clear: Bitmap,
    val bottomBlurred: Bitmap,
    val topBlurred: Bitmap,
)

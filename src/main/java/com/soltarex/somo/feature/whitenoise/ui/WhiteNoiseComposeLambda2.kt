/*
 * Performs one of three jobs on the receiver it is given, chosen by which constructor built it:
 * kind 0 writes accessibility progress semantics, kind 1 animates an item's graphics layer, and
 * kind 2 compresses a bitmap into a file. The constructor parameters are reused across kinds, so
 * state holds either a State or a CompressFormat and target holds either a description or a
 * Bitmap. Each path ends by returning Unit.
 */
package com.soltarex.somo.feature.whitenoise.ui

import android.graphics.Bitmap
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.setProgress
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import login.ui.NicknameMotion
import java.io.File
import java.io.FileOutputStream

/**
 * Only the kind-1 constructor supplies density, which is why the kind-1 branch can dereference it.
 */
class WhiteNoiseComposeLambda2 private constructor(
    private val kind: Int,
    private val state: Any? = null,
    private val value: Int = 0,
    private val target: Any? = null,
    private val density: Density? = null,
) : (Any?) -> Any? {

    // Staggered fade-in / slide-up of the item at [value]
    constructor(value: Int, state: State<*>, density: Density) : this(1, state, value, null, density)

    // Writes the bitmap to the given file
    constructor(bitmap: Bitmap, format: Bitmap.CompressFormat, quality: Int) : this(2, format, quality, bitmap)

    // Progress semantics for accessibility
    constructor(description: String, value: Int, state: State<*>) : this(0, state, value, description)

    override fun invoke(scope: Any?): Any {
        when (kind) {
            0 -> {
                val receiver = scope as SemanticsPropertyReceiver
                receiver.contentDescription = target as String
                // With a range of 1 to 120 and 118 steps, the steps plus both ends give 120
                // positions exactly one unit apart.
                receiver.progressBarRangeInfo = ProgressBarRangeInfo(
                    current = value.toFloat(),
                    range = 1f..120f,
                    steps = 118,
                )
                // The progress setter is delegated to an AlphaFadeLambda built from the same
                // state.
                receiver.setProgress(action = AlphaFadeLambda(state as State<*>, 1))
            }

            1 -> {
                val animatedScope = scope as GraphicsLayerScope
                val progress = NicknameMotion.easedProgress(
                    progress = ((state as State<*>).value as Number).toFloat(),
                    index = value,
                    staggerMs = 700,
                )
                animatedScope.alpha = progress
                // The offset is proportional to the remaining progress. At progress 0 the item
                // sits 10dp lower, at 0.5 it sits 5dp lower, and at 1 it is in place.
                animatedScope.translationY = (1f - progress) * density!!.run { 10.dp.toPx() }
            }

            else -> {
                val outputFile = scope as File
                // FileOutputStream replaces any existing file content. use closes the stream even
                // when check throws IllegalStateException("compress failed") because compress
                // returned false.
                FileOutputStream(outputFile).use { stream ->
                    check(
                        (target as Bitmap).compress(
                            state as Bitmap.CompressFormat,
                            value,
                            stream,
                        ),
                    ) { "compress failed" }
                }
            }
        }
        return Unit
    }
}

/*
 * A two-argument function object whose behaviour is chosen by id, casting capturedReceiver and
 * both arguments to the types that case expects. Ids 0 and 4 call prepareForWrite on a
 * NativeWhiteNoiseCacheInput, 1 and 5 call clear, 2 marks a player view model's ready step as
 * handled, 3 stores a string pair in SomoKV, and any other id checks a media file. A receiver or
 * argument of the wrong type for the id fails with ClassCastException at the cast.
 */
package com.soltarex.somo.feature.whitenoise.ui

import android.content.Context
import android.graphics.BitmapFactory
import com.soltarex.somo.basework.common.utils.SomoKV
import java.io.File
import java.io.IOException
import kotlin.math.max
import app.whitenoise3.AudioTrackProbe
import app.whitenoise3.MediaKind
import whitenoiseasset.NativeWhiteNoiseCacheInput

/** Bound two-argument function references, selected by [id]. */
internal class WhiteNoiseDispatchFunction(
    private val id: Int,
    private val capturedReceiver: Any,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Cases 0 and 4 return whatever prepareForWrite returns; every other case returns Unit or
        // throws.
        return when (id) {
            0 -> {
                val context = p1 as Context
                val path = p2 as String
                (capturedReceiver as NativeWhiteNoiseCacheInput).prepareForWrite(context, path)
            }

            1 -> {
                val context = p1 as Context
                val path = p2 as String
                (capturedReceiver as NativeWhiteNoiseCacheInput).clear(context, path)
                Unit
            }

            2 -> {
                val playerId = p1 as String
                val assetKey = p2 as String
                val viewModel = capturedReceiver as WhiteNoisePlayerViewModel
                val playerData = viewModel.uiState.value.playerData
                // The checks short-circuit in order, so tryUpdatePhase(3) is only attempted for a
                // matching, started player whose ready step is not yet handled, and the flag is
                // set only if that update succeeds.
                if (playerData != null &&
                    playerData.id == playerId &&
                    playerData.assetKey == assetKey &&
                    viewModel.isStarted &&
                    !viewModel.isReadyHandled &&
                    viewModel.tryUpdatePhase(3)
                ) {
                    // Once set, later calls for the same player skip the phase update.
                    viewModel.isReadyHandled = true
                }
                Unit
            }

            3 -> {
                val key = p1 as String
                val value = p2 as String
                (capturedReceiver as SomoKV).putString(key, value)
                Unit
            }

            4 -> {
                val context = p1 as Context
                val path = p2 as String
                (capturedReceiver as NativeWhiteNoiseCacheInput).prepareForWrite(context, path)
            }

            5 -> {
                val context = p1 as Context
                val path = p2 as String
                (capturedReceiver as NativeWhiteNoiseCacheInput).clear(context, path)
                Unit
            }

            else -> {
                val file = p1 as File
                val limit = p2 as MediaKind
                val cache = capturedReceiver as AudioTrackProbe
                // Missing paths, directories and zero-length files are rejected before any
                // decoding.
                if (!file.isFile || file.length() == 0L) {
                    throw IOException("Empty white-noise asset")
                }
                when (limit) {
                    MediaKind.IMAGE -> {
                        // Bounds-only decoding reads the image size without allocating pixels; a
                        // non-positive width or height means the header could not be read.
                        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                        BitmapFactory.decodeFile(file.absolutePath, bounds)
                        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                            throw IOException("Unreadable white-noise image")
                        }
                        val target = BitmapFactory.Options().apply { inSampleSize = 1 }
                        // Downsample until the longer side fits within 256 px.
                        while (max(bounds.outWidth, bounds.outHeight) / target.inSampleSize > 256) {
                            // Example: a 1200x800 image still gives 300 at sample size 4, so it
                            // doubles to 8, giving 150.
                            target.inSampleSize *= 2
                        }
                        val bitmap = BitmapFactory.decodeFile(file.absolutePath, target)
                            ?: throw IOException("Undecodable white-noise image")
                        // The bitmap is decoded only to prove the file is readable, then released
                        // at once.
                        bitmap.recycle()
                    }

                    // Audio and video files are handed to validateMediaTrack with a different
                    // prefix string for each kind.
                    MediaKind.AUDIO -> cache.validateMediaTrack(file, "audio/")
                    MediaKind.VIDEO -> cache.validateMediaTrack(file, "video/")
                }
                Unit
            }
        }
    }
}

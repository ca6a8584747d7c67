/*
 * Prepares a MediaPlayer at construction that loops the raw background track at zero volume. If
 * any setup step throws, the player is released and the error is rethrown to the caller.
 */
package com.soltarex.somo.feature.mindfulness.audio

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer

import com.soltarex.somo.feature.mindfulness.R

class AndroidMindfulnessBgmPlayer(
    context: Context
) {
    val player = MediaPlayer().apply {
        try {
            setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
            )
            // use closes the asset descriptor once setDataSource has read its offset and length.
            context.resources.openRawResourceFd(R.raw.mindfulness_bgm).use { descriptor ->
                setDataSource(descriptor.fileDescriptor, descriptor.startOffset, descriptor.length)
            }
            isLooping = true
            setVolume(0f, 0f)
            prepare()
        } catch (error: Exception) {
            // runCatching keeps a failing release from replacing the original error.
            runCatching { release() }
            throw error
        }
    }
}

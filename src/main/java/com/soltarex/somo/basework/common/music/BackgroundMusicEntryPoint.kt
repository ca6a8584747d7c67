/*
 * Hilt entry point that gives non-injected code, such as BackgroundMusicButton, the singleton
 * BackgroundMusicManager.
 */
package com.soltarex.somo.basework.common.music

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface BackgroundMusicEntryPoint {
    fun musicManager(): BackgroundMusicManager
}

/*
 * Lets code outside Hilt injection fetch the WhiteNoiseLauncher binding from the
 * SingletonComponent.
 */
package com.soltarex.somo.basework.common.audio

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface WhiteNoiseLauncherEntryPoint { fun whiteNoiseLauncher(): WhiteNoiseLauncher }

/*
 * Single accessor through which callers obtain the scene info provider.
 */
package com.soltarex.somo.basework.common.audio

interface WhiteNoiseSceneInfoEntryPoint {
    fun whiteNoiseSceneInfoProvider(): WhiteNoiseSceneInfoProvider
}

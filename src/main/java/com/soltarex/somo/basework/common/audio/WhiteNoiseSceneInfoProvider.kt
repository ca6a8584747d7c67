/*
 * Looks up scene info: peek answers synchronously, while resolve and both refreshes suspend, and
 * each may return null.
 */
package com.soltarex.somo.basework.common.audio

interface WhiteNoiseSceneInfoProvider {
    fun peek(sceneId: String): WhiteNoiseSceneInfo?
    suspend fun resolve(sceneId: String): WhiteNoiseSceneInfo?
    suspend fun refreshDisplay(sceneId: String, source: String): WhiteNoiseSceneDisplay?
    suspend fun refreshOnlineCount(sceneId: String): Int?
}

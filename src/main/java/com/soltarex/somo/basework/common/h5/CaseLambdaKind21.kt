package com.soltarex.somo.basework.common.h5

import app.whitenoise.CacheSnapshot
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseDisplayDto
import java.util.Collections

// Kind 21 of CaseLambda: no file in the tree constructs it (see CaseLambda.kt). Its body stands here verbatim,
// out of the build (uncalled).
private object CaseLambdaKind21 {
    fun invoke(caseIndex: Int, primary: Any?, secondary: Any?, o: Any?): Any? { when (caseIndex) {
            21 -> {
                val sceneId = primary as String
                val display = secondary as WhiteNoiseDisplayDto
                o as CacheSnapshot
                // Players get new display fields only when one already exists for sceneId. A
                // display for an unknown scene never creates a player entry.
                val updatedPlayer = o.players[sceneId]?.let { existingPlayer ->
                    existingPlayer.copy(
                        displayOnlineCount = display.displayOnlineCount.takeIf {
                            // Negative online counts become 0, so -3 is stored as 0, while 0 and 5
                            // pass through unchanged.
                            it >= 0
                        } ?: 0,
                        displayToken = display.displayToken
                    )
                }
                // When the map is empty, an immutable singleton map is used. Otherwise the map is
                // copied before sceneId is put in, so the snapshot passed in is never mutated.
                val displays = if (o.displays.isEmpty()) {
                    Collections.singletonMap(sceneId, display)
                } else {
                    java.util.LinkedHashMap(o.displays).also { mergedDisplays ->
                        mergedDisplays[sceneId] = display
                    }
                }
                val players = if (updatedPlayer == null) {
                    o.players
                } else if (o.players.isEmpty()) {
                    Collections.singletonMap(sceneId, updatedPlayer)
                } else {
                    java.util.LinkedHashMap(o.players).also { mergedPlayers ->
                        mergedPlayers[sceneId] = updatedPlayer
                    }
                }
                return o.copy(
                    players = players,
                    displays = displays
                )
            }
            else -> Unit
    }; return Unit }
}

package com.soltarex.somo

import androidx.lifecycle.viewModelScope
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoisePlayerViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// Kind 5 of UiCallbackDispatcher: no file in the tree constructs it (see UiCallbackDispatcher.kt). Its body stands here verbatim,
// out of the build (uncalled).
private object UiCallbackDispatcherKind5 {
    fun invoke(caseIndex: Int, receiver: Any?, p: Any?): Any? = when (caseIndex) {
        5 -> {
            val index = (p as Number).toInt()
            val vm = receiver as WhiteNoisePlayerViewModel
            val state = vm.state
            // getOrNull makes an out-of-range swipe index a no-op.
            val card = state.value.buildSwipeCards().getOrNull(index)
            if (card != null) {
                val sceneId = card.sceneId
                if (!vm.isInteractionBlocked()) {
                    val current = state.value
                    val overlay = current.activeOverlay
                    val currentScene = current.currentScene
                    if (overlay == null && !current.isSwitchLocked &&
                        vm.playbackController.playbackState.value.blockingReason == null && sceneId.isNotBlank()
                    ) {
                        if (current.availableScenes.any { it.sceneKey == sceneId }) {
                            // Selecting the scene already shown does nothing unless it is still
                            // loading. In that case the load restarts and reloadToken goes up by
                            // one.
                            if (sceneId == currentScene?.id) {
                                if (current.isSceneLoading) {
                                    // The old load is cancelled first so it cannot write its
                                    // result after the reload starts.
                                    vm.sceneLoadJob?.cancel(null)
                                    state.update { it.copy(isSceneLoading = false, reloadToken = it.reloadToken + 1L) }
                                    vm.reloadScene(sceneId)
                                }
                            } else {
                                // Loads, preview and playback are stopped and progress reset
                                // before the new scene is applied, so nothing from the old scene
                                // carries over.
                                vm.sceneLoadJob?.cancel(null)
                                vm.previewJob?.cancel(null)
                                vm.stopPlayback()
                                vm.autoPlayPending = false
                                vm.resetProgress()
                                // The repository cache is checked before the sceneCache in state.
                                val scene = vm.sceneRepository.findCachedScene(sceneId) ?: current.sceneCache[sceneId]
                                if (scene != null) {
                                    vm.applyScene(scene, false)
                                    // currentScene was captured before applyScene, so the leave
                                    // report names the previous scene.
                                    vm.reportSceneLeave(currentScene, false)
                                } else {
                                    state.update { it.copy(isSceneLoading = true) }
                                    // fetchScene gets the snapshot taken before isSceneLoading was
                                    // set.
                                    vm.sceneLoadJob = vm.viewModelScope.launch { vm.fetchScene(sceneId, current) }
                                }
                            }
                        }
                    }
                }
            }
            Unit
        }
        else -> Unit
    }
}

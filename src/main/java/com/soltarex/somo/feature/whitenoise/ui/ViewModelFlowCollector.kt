/*
 * Feeds the view model from flows. One function joins a catalog-based flow, a player-state flow
 * and timerState, then hands the result to SceneInputsHandler. The other forwards player state.
 */
package com.soltarex.somo.feature.whitenoise.ui

/** 合并三路状态流并交给视图模型处理。 */
internal suspend fun collectSceneInputs(viewModel: WhiteNoiseViewModel) {
    val catalogFlow = bk.s0.h(bk.q(3, viewModel.sceneCatalog, viewModel))
    val playerFlow = bk.s0.h(MappedPlayerFlow(viewModel.playerRepository.playerState, 0))
    val inputs = bk.s0.h(
        bk.q(2, arrayOf<kotlinx.coroutines.flow.Flow<*>>(catalogFlow, playerFlow, viewModel.timerState), SceneInputsCombiner(4, null)),
    )
    bk.s0.g(inputs, SceneInputsHandler(viewModel, null, 0))
}

/** 持续收集播放器状态并转交视图模型。 */
internal suspend fun collectPlayerState(viewModel: WhiteNoiseViewModel) {
    // Suspends for as long as the collection runs.
    viewModel.playerRepository.playerState.a.collect(bk.z(viewModel, 4))
}

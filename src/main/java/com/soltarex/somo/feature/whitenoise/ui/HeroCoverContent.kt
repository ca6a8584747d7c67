/*
 * Supplies the body Glide runs inside its subcomposition for a hero background. It builds a
 * RequestStateSyncEffect from the current request state and launches it to update the shared hero
 * state. It then draws Glide's painter, cropped to fill the space.
 */
package com.soltarex.somo.feature.whitenoise.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideSubcompositionScope

/**
 * Glide 的 subcomposition 内容：通过 [RequestStateSyncEffect] 把请求状态同步到 hero 状态，
 * 并铺满裁剪绘制背景图。
 */
@OptIn(ExperimentalGlideComposeApi::class)
internal fun HeroCoverContent(
    model: HeroAsset,
    hasError: Boolean,
    uiState: MutableState<WhiteNoiseHeroState>
): @Composable GlideSubcompositionScope.() -> Unit = {
    val state = this.state
    val effect = remember(hasError, state, model) {
        // The effect is remembered on the same inputs the LaunchedEffect keys on, so it is rebuilt
        // and relaunched only when the model, request state or error flag changes.
        RequestStateSyncEffect(hasError, state, model, uiState)
    }
    LaunchedEffect(model, state, hasError, effect)
    Image(
        painter = this.painter,
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.Crop
    )
}

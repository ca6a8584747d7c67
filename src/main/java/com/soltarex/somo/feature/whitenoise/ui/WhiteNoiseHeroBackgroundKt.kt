/*
 * Crossfades the hero background whenever the resolved asset changes. The asset comes from a
 * local-first model and the resource id, and buildTransition merges each new asset into a
 * remembered state holding current, incoming and preview. The incoming image is drawn above the
 * current one, and its alpha fades in over 1000 ms before finishTransition settles the state. A
 * Glide load success for the incoming image calls markTransitioning, and the fade itself runs only
 * while isFading is true. A fallback preview sits between the two image layers.
 */
@file:JvmName("WhiteNoiseHeroBackgroundKt")

package com.soltarex.somo.feature.whitenoise.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.zIndex
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideSubcomposition
import com.bumptech.glide.integration.compose.RequestState

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun WhiteNoiseHeroBackground(
    categoryKey: String,
    resourceId: String,
    active: Boolean,
    modifier: Modifier,
) {
    val localFirstModel = rememberLocalFirstModel(categoryKey)
    // With no local-first model the asset is null. Keying on both inputs keeps the same object
    // across recompositions, so LaunchedEffect(asset) reruns only when an input changes.
    val asset = remember(resourceId, localFirstModel) {
        if (localFirstModel != null) {
            HeroAsset(localFirstModel, resourceId)
        } else {
            null
        }
    }
    // The state is kept without keys, so each new asset is merged into the existing transition
    // instead of replacing it.
    var heroState by remember { mutableStateOf(WhiteNoiseHeroTransition()) }
    LaunchedEffect(asset) {
        heroState = buildTransition(
            state = heroState,
            target = asset,
        )
    }
    val renderedAssets = listOf(heroState.current, heroState.incoming).filterNotNull()
    // Each new incoming asset gets a fresh Animatable starting at 0, so every crossfade begins
    // transparent.
    val incomingAlpha = remember(heroState.incoming) { Animatable(0f) }
    // If either key changes mid-fade, the effect is cancelled and finishTransition is skipped for
    // that incoming asset.
    LaunchedEffect(heroState.incoming, heroState.isFading) {
        val incoming = heroState.incoming
        if (incoming == null) {
            incomingAlpha.snapTo(0f)
        } else if (heroState.isFading) {
            incomingAlpha.snapTo(0f)
            incomingAlpha.animateTo(
                targetValue = 1f,
                animationSpec = tween(durationMillis = 1000),
            )
            heroState = finishTransition(
                state = heroState,
                completed = incoming,
            )
        }
    }
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        renderedAssets.forEach { rendered ->
            key(rendered) {
                val isCurrent = rendered == heroState.current
                val imageModifier = Modifier
                    .fillMaxSize()
                    .zIndex(if (isCurrent) 0f else 2f)
                    .graphicsLayer {
                        // Reading the alpha inside graphicsLayer lets the fade update the layer
                        // without recomposing the image.
                        alpha = if (isCurrent) 1f else incomingAlpha.value
                    }
                GlideSubcomposition(
                    model = rendered.imageModel,
                    modifier = imageModifier,
                    requestBuilderTransform = { it },
                    content = {
                        if (state is RequestState.Success) {
                            Image(
                                painter = painter,
                                contentDescription = null,
                                modifier = Modifier.fillMaxSize(),
                                contentScale = ContentScale.Crop,
                            )
                            // SideEffect delays the state write until the composition has been
                            // applied.
                            if (!isCurrent && heroState.incoming == rendered) {
                                SideEffect {
                                    heroState = markTransitioning(heroState)
                                }
                            }
                        }
                    },
                )
            }
        }
        // With a local-first model the preview follows the transition state; without one it uses
        // the raw resourceId.
        WhiteNoiseHeroFallbackPreview(
            preview = if (localFirstModel != null) heroState.preview?.resourceId else resourceId,
            modifier = Modifier
                .fillMaxSize()
                .zIndex(1f),
            active = active,
        )
    }
}

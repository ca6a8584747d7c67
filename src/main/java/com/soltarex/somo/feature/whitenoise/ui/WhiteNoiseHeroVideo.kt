/*
 * Draws the home-preview media session's video surface and fades it in once the session is
 * playable for the current URL. A null URL becomes an empty string, and preloading follows
 * videoEnabled.
 */
package com.soltarex.somo.feature.whitenoise.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext

@Composable
internal fun WhiteNoiseHeroVideo(
    videoUrl: String?,
    modifier: Modifier,
    videoEnabled: Boolean,
) {
    val url = videoUrl.orEmpty()
    val context = LocalContext.current
    val session = rememberWhiteNoiseMediaSession( context = context, surfaceKey = "home-preview", sourceUrl = url, shouldPreload = videoEnabled, policy = { HeroVideoPolicy }, )
    val reloadToken by session.reloadToken
    // Keyed on session, url and reloadToken, so each reload starts from a fresh, transparent
    // Animatable.
    val surfaceAlpha = remember( session, url, reloadToken ) { Animatable(0f) }
    val shouldShowFirstRender =
        !session.released && session.getSceneId() == "home-preview" && session.sourceUrl == url && session.isPlayable()
    LaunchedEffect(surfaceAlpha, shouldShowFirstRender) {
        if (shouldShowFirstRender) surfaceAlpha.animateTo(1f) else surfaceAlpha.snapTo(0f)
    }
    WhiteNoiseVideoSurface(
        session = session,
        modifier = modifier.graphicsLayer {
            // Hides the surface while the session is still bound to another URL, even mid-fade.
            alpha = if (session.sourceUrl == url) surfaceAlpha.value else 0f
        },
    )
}

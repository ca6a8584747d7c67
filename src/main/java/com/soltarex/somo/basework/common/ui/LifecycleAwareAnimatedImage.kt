/*
 * Shows a Glide-loaded image only while the app process is at least STARTED and animate is true.
 * Otherwise it shows an empty Box that carries the same modifier. The foreground state comes from
 * ProcessLifecycleOwner through an observer registered in a DisposableEffect. That state is held
 * in remembered mutable state, so a change recomposes the caller and swaps the branch.
 */
package com.soltarex.somo.basework.common.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun LifecycleAwareAnimatedImage(
    model: Int,
    contentDescription: String,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    scale: ContentScale = ContentScale.Fit,
    animate: Boolean = true,
) {
    // Reading the state here subscribes this composable to ON_START and ON_STOP changes.
    if (rememberIsAppInForeground() && animate) {
         GlideImage(
            model = model,
            contentDescription = contentDescription,
            modifier = modifier,
            alignment = alignment,
            contentScale = scale,
        )
    } else {
        Box(modifier = modifier)
    }
}

@Composable
fun rememberIsAppInForeground(): Boolean {
    val lifecycle = remember { ProcessLifecycleOwner.get().lifecycle }
    // Seeded from the current state so the first composition is correct before any event arrives.
    val isInForeground = remember {
        mutableStateOf(
            lifecycle.currentState.isAtLeast(
                Lifecycle.State.STARTED
            )
        )
    }

    // The key is the remembered process lifecycle, so the observer is registered once and removed
    // when this leaves composition.
    DisposableEffect(lifecycle) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_START -> isInForeground.value = true
                Lifecycle.Event.ON_STOP -> isInForeground.value = false
                else -> Unit
            }
        }

        lifecycle.addObserver(observer)
        onDispose {
            lifecycle.removeObserver(observer)
        }
    }

    return isInForeground.value
}

/*
 * Lays out catalog content in a full-size Layout whose measure policy reads the enabled flag
 * through updated state, so recompositions change the flag without building a new policy.
 */
@file:JvmName("WhiteNoiseCatalogLayoutKt")

package com.soltarex.somo.feature.whitenoise.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout

@Composable
fun CatalogPrewarmHost(enabled: Boolean, content: @Composable () -> Unit) {
    val enabledState = rememberUpdatedState(enabled)
    Layout(
        content = content,
        modifier = Modifier.fillMaxSize(),
        measurePolicy = remember(enabledState) { StatePlacementPolicy(enabledState) },
    )
}

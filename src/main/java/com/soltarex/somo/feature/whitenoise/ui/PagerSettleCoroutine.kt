/*
 * Adapts a settle callback to animateSnap. The callback's float argument becomes velocityX, and
 * every other argument is forwarded unchanged by name. The Compose states passed in belong to the
 * caller, so any value animateSnap writes to them reaches the caller's UI directly.
 */
package com.soltarex.somo.feature.whitenoise.ui

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density

/**
 * The parameter named it is the horizontal velocity and is handed on as velocityX.
 */
internal suspend fun pagerSettleCoroutine(
    it: Float,
    pageList: List<WhiteNoisePagerItem>,
    density: Density,
    flingDistance: Float,
    firstIndex: Int,
    lastIndex: Int,
    onPageChanged: (WhiteNoisePagerItem) -> Unit,
    interactionEpochState: MutableFloatState,
    displayEpochState: MutableFloatState,
    pagerDragState: MutableState<Boolean>,
    pendingIntentState: MutableFloatState,
    pageIndexState: MutableState<Int>,
) = animateSnap(
    pageList = pageList,
    density = density,
    flingDistance = flingDistance,
    firstIndex = firstIndex,
    lastIndex = lastIndex,
    onPageChanged = onPageChanged,
    interactionEpochState = interactionEpochState,
    displayEpochState = displayEpochState,
    pagerDragState = pagerDragState,
    pendingIntentState = pendingIntentState,
    pageIndexState = pageIndexState,
    velocityX = it,
)

/*
 * Handles a tap on a card. An off-centre card either animates one step into place or is selected
 * at once. A centred card opens its scene when unlocked, and otherwise opens the card. Each branch
 * records a click event before calling its callback. The shared isSwiping and pendingDirection
 * states gate the slide, so a tap while one is running selects the card directly instead of
 * starting another.
 */
package com.soltarex.somo.feature.whitenoise.ui

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import com.soltarex.somo.basework.common.track.uba.UbaTracker
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import model.WhiteNoiseScene

class CarouselItemAnimation(
    val swipeDirection: Int,
    val item: WhiteNoiseScene,
    val onSceneClick: (WhiteNoiseScene) -> Unit,
    val onCardClick: (WhiteNoiseScene) -> Unit,
    val cards: List<WhiteNoiseScene>,
    val onItemSelected: (WhiteNoiseScene) -> Unit,
    val scope: CoroutineScope,
    val isSwiping: MutableState<Boolean>,
    val pendingDirection: MutableState<Int>,
    val pageIndex: Int,
    val dragOffset: MutableFloatState,
    val dragVelocity: MutableFloatState
) : () -> Unit {
    override fun invoke() {
        when {
            swipeDirection != 0 -> {
                UbaTracker.trackClick(118161, "white_noise_main_page", "main_wn_card")
                // A neighbouring card slides into place before it is selected
                if (!isSwiping.value && abs(swipeDirection) == 1 && cards.size > 1) {
                    isSwiping.value = true
                    pendingDirection.value = swipeDirection
                    // The effect gets the opposite sign of swipeDirection: a card at +1 launches
                    // with -1.f. isSwiping stays set when this method returns.
                    scope.launch(block = AnimateFloatEffect((-swipeDirection).toFloat(), pageIndex, onItemSelected, item, dragOffset, dragVelocity))
                } else {
                    // Reached for cards more than one step away, for a list of one card, or while
                    // a slide is running. Selection then happens with no animation.
                    onItemSelected(item)
                }
            }
            item.isUnlocked -> {
                UbaTracker.trackClick(118157, "white_noise_main_page", "main_wn_scene_card")
                onSceneClick(item)
            }
            else -> {
                UbaTracker.trackClick(118161, "white_noise_main_page", "main_wn_card")
                onCardClick(item)
            }
        }
    }
}

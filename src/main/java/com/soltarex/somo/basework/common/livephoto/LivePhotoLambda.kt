/*
 * Packs three zero-argument actions into one Function0 whose branch is chosen by kind, with eight
 * untyped slots cast back to different types in each branch. Kind 0 forwards to
 * resetPlaybackState, kind 1 plays a staggered reveal animation over StoneBeadView items and then
 * posts a completion action, and other kinds compute the bottom spacing passed to
 * NicknameImeFrame. Only the kind 2 constructor is typed, and it stores the insets, density,
 * animatable and states in the order the last branch reads them.
 */
package com.soltarex.somo.basework.common.livephoto

import android.animation.ValueAnimator
import android.os.Handler

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Density

import app.dispatch2.UiActionThunk
import app.mindfulness3.PulseAnimationUpdateListener
import app.mindfulness3.PulseAnimatorListener
import app.mindfulness3.StoneBeadView
import app.network.NetworkSessionHub
import com.facebook.cache.disk.f
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import kotlinx.coroutines.Job
import login.ui.NicknameImeFrame
import login.ui.OneClickLoginState

import java.util.ArrayList
import java.util.HashSet
import java.util.UUID

class LivePhotoLambda(
    private val insets: Any?,
    private val state: Any?,
    private val density: Any?,
    private val secondInsets: Any?,
    private val thirdInsets: Any?,
    private val animatable: Any?,
    private val intState: Any?,
    private val state2: Any?,
    private val kind: Int
) : Function0<Any?> {

    constructor(
        insets: WindowInsets,
        density: Density,
        secondInsets: WindowInsets,
        thirdInsets: WindowInsets,
        animatable: Animatable<*, *>,
        state: MutableState<*>,
        intState: MutableIntState,
        state2: State<*>,
    ) : this(insets, state, density, secondInsets, thirdInsets, animatable, intState, state2, 2)

    override fun invoke(): Any? = when (kind) {
        0 -> resetPlaybackState(
            insets as LivePhotoPlaybackGate,
            state as MutableState<Boolean>,
            density as MutableState<Boolean>,
            secondInsets as MutableState<Boolean?>,
            thirdInsets as MutableState<Boolean>,
            animatable as MutableState<Job?>,
            intState as MutableState<Int?>,
            state2 as MutableState<Int?>,
        )
        1 -> run {
            val uuid = insets as UUID
            val h = state as NetworkSessionHub
            val r = density as Ref.BooleanRef
            val s = secondInsets as HashSet<*>
            val s2 = thirdInsets as HashSet<*>
            val visible = animatable as ArrayList<StoneBeadView>
            val settledDate = intState as String?
            val onComplete = state2 as UiActionThunk
            // The reveal runs only when the UUID equals the hub's sink, the boolean ref is still
            // false and the two sets are equal; setting the ref to true first stops a later call
            // from replaying it.
            if (uuid == h.sink && !r.element && s == s2) {
                r.element = true
                // Beads are sorted with the comparator before indices are taken, so a bead's
                // sorted position sets its start delay.
                val revealVisible = visible.sortedWith(f(8))
                val revealModels = revealVisible.map { it.model }
                // The target is the first model with an image whose date equals settledDate, or,
                // when settledDate is null, the first one with an image that is today; it stays
                // null when none match.
                val revealTargetPosition = if (settledDate != null) {
                    revealModels.firstOrNull { it.hasImage() && it.date == settledDate }?.position
                } else {
                    revealModels.firstOrNull { it.hasImage() && it.isToday() }?.position
                }

                // After the loop, the completion action is posted on the hub's dependency Handler
                // after 180 ms plus 66 ms per bead, with the per-bead part capped at 320 ms; for
                // example, 3 beads give 378 ms and 10 beads give 500 ms.
                revealVisible.forEachIndexed { i, bead ->
                    val when_ = i.coerceAtLeast(0).toLong() * 66L
                    val beadModel = bead.model
                    val beadImageModel = bead.currentModel
                    val isSettledTarget = revealTargetPosition != null && beadModel.position == revealTargetPosition
                    // The target bead gets the longer 1150 ms animation with different listener
                    // variants than the other beads, and beads without an image are not animated
                    // at all.
                    if (isSettledTarget) {
                        if (beadImageModel.hasImage()) {
                            // Any running fade is cancelled and cleared before the new animator is
                            // stored, so each bead keeps only its latest animator.
                            bead.fadeAnimator?.cancel()
                            bead.fadeAnimator = null
                            ValueAnimator.ofFloat(0f, 1f).apply {
                                duration = 1150L
                                startDelay = when_
                                interpolator = null
                                addListener(PulseAnimatorListener(bead, 1))
                                addUpdateListener(PulseAnimationUpdateListener(bead, 0))
                                bead.fadeAnimator = this
                                start()
                            }
                            // Actions are posted 380 ms after this bead's start when it is
                            // revealed and its intro has started; index 2, for example, gives 132
                            // + 380 = 512 ms. If the intro has not started, the bead keeps a 180
                            // ms pending delay instead.
                            val revealEndDelay = when_ + 380L
                            if (beadImageModel.hasImage() && bead.revealed) {
                                if (bead.introStarted) {
                                    bead.postDelayedActions(revealEndDelay)
                                } else {
                                    bead.pendingDelayMs = 180L
                                }
                            }
                        }
                    } else if (beadImageModel.hasImage()) {
                        bead.fadeAnimator?.cancel()
                        bead.fadeAnimator = null
                        ValueAnimator.ofFloat(0f, 1f).apply {
                            duration = 720L
                            startDelay = when_
                            interpolator = null
                            addListener(PulseAnimatorListener(bead, 0))
                            addUpdateListener(PulseAnimationUpdateListener(bead, 1))
                            bead.fadeAnimator = this
                            start()
                        }
                    }
                }

                (h.dependency as Handler).postDelayed(
                    com.lorvodex.redplayercore.a_2(onComplete, 14),
                    180L + (revealVisible.size.toLong() * 66L).coerceAtMost(320L),
                )
            }
            Unit
        }
        else -> run {
            // getBottom returns the bottom inset in pixels at the given density.
            val imePadding = (insets as WindowInsets).getBottom(density as Density)
            // Outside the FALLBACK state the frame is built from the bottom values of the three
            // window insets; in FALLBACK it uses the animatable's rounded value and the two int
            // states instead.
            if ((state as MutableState<OneClickLoginState>).value != OneClickLoginState.FALLBACK) {
                NicknameImeFrame(
                    imePadding,
                    (secondInsets as WindowInsets).getBottom(density),
                    (thirdInsets as WindowInsets).getBottom(density),
                )
            } else {
                NicknameImeFrame(
                    (animatable as Animatable<Float, *>).value.roundToInt(),
                    (intState as MutableIntState).intValue,
                    (state2 as State<Int>).value,
                )
            }
        }
    }

}

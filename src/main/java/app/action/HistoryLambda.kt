/*
 * One function object whose mode decides both the expected input and the result. Modes 0 and 1
 * take a Context and return an inflated bubble view. Mode 2 takes an
 * AnimatedContentTransitionScope and returns a content transform. Modes 3 and 4 ignore the input
 * and return a fixed offset. Mode 5 and any other mode pick the navigation enter or exit
 * transition. The meaning of value depends on the mode: a text width cap in pixels, a slide
 * offset, or a fade duration in milliseconds. Input of the wrong type for the mode throws
 * ClassCastException.
 */
package app.action

import android.content.Context
import android.view.LayoutInflater

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.navigation.NavBackStackEntry

import com.soltarex.somo.basework.common.ui.BubbleBackgroundFactory
import com.soltarex.somo.basework.common.ui.BubbleTextView
import com.soltarex.somo.feature.history.R

// Shared lambda whose behaviour is chosen by [mode]: bubble view factories, content transitions,
// fixed slide offsets and navigation fade transitions.
class HistoryLambda(private val value: Int, private val mode: Int) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        when (mode) {
            0 -> {
                val context = input as Context
                val background = BubbleBackgroundFactory.createAIBubbleBackground(context)
                // Inflating with a null parent means the layout root's own layout attributes are
                // not applied. The hosting AndroidView supplies the layout params instead.
                return LayoutInflater.from(context).inflate(R.layout.item_history_chat_ai, null, false).apply {
                    this.background = background
                    // The bubble text view is kept as the root view's tag
                    tag = (findViewById<BubbleTextView>(R.id.tv_reply)).apply {
                        // TextView maxWidth is in pixels, matching the value computed by
                        // calcBubbleTextMaxWidth.
                        maxWidth = value
                    }
                }
            }
            1 -> {
                val context = input as Context
                val background = BubbleBackgroundFactory.createUserBubbleBackground(context)
                return LayoutInflater.from(context).inflate(R.layout.item_history_chat_user, null, false).apply {
                    this.background = background
                    // The bubble text view is kept as the root view's tag
                    tag = (findViewById<BubbleTextView>(R.id.tv_message)).apply {
                        maxWidth = value
                    }
                }
            }
            2 -> {
                // The enter animation runs from 100 to 350 ms and the exit from 0 to 250 ms, so
                // the new content starts after the old has begun leaving. With value 40, incoming
                // content starts 40 px below its place and outgoing content ends 40 px above.
                val enterTransition = fadeIn(tween(
                    durationMillis = 250,
                    delayMillis = 100,
                    easing = CubicBezierEasing(0.25f, 0.1f, 0.25f, 1.0f)
                )).plus(slideInVertically(tween(
                    durationMillis = 250,
                    delayMillis = 100,
                    easing = CubicBezierEasing(0.25f, 0.1f, 0.25f, 1.0f)
                )) { value })
                val exitTransition = fadeOut(tween(
                    durationMillis = 250,
                    easing = CubicBezierEasing(0.25f, 0.1f, 0.25f, 1.0f)
                )).plus(slideOutVertically(tween(
                    durationMillis = 250,
                    easing = CubicBezierEasing(0.25f, 0.1f, 0.25f, 1.0f)
                )) { -value })
                return with(input as AnimatedContentTransitionScope<*>) {
                    // Passing false turns off clipping, so content is not cut off while the size
                    // animates.
                    // SizeTransform uses its default size animation spec.
                    enterTransition togetherWith exitTransition using SizeTransform(false)
                }
            }
            // Modes 3 and 4 ignore whatever the input is, such as a full height, and always return
            // the same offset.
            3 -> return value
            4 -> return -value
            5 -> {
                val animatedContentTransitionScope = input as AnimatedContentTransitionScope<*>
                // A login_flow to home navigation appears with no enter animation. Any other pair,
                // including a null route, fades in over value milliseconds; with value 300 the
                // fade takes 300 ms.
                return if ((animatedContentTransitionScope.initialState as NavBackStackEntry).destination.route == "login_flow" && (animatedContentTransitionScope.targetState as NavBackStackEntry).destination.route == "home") {
                    EnterTransition.Companion.None
                } else {
                    fadeIn(tween(value))
                }
            }
            else -> {
                // This branch mirrors mode 5 for the exiting screen: no exit animation from
                // login_flow to home, otherwise a fade-out over value milliseconds.
                val animatedContentTransitionScope2 = input as AnimatedContentTransitionScope<*>
                return if ((animatedContentTransitionScope2.initialState as NavBackStackEntry).destination.route == "login_flow" && (animatedContentTransitionScope2.targetState as NavBackStackEntry).destination.route == "home") {
                    ExitTransition.Companion.None
                } else {
                    fadeOut(tween(value))
                }
            }
        }
    }
}

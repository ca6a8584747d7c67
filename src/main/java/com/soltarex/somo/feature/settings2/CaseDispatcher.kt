/*
 * Packs many small single-argument functions into one Function1 class whose kind chooses the
 * branch. Each call passes its argument as Any? and the branch casts it to the type it needs, so a
 * wrong argument type throws ClassCastException. Branches either return a value derived from the
 * argument, mutate a builder or scope, or return Unit. Kinds 17 and 19 build nested instances of
 * kinds 18 and 20 for their navigation options.
 */
package com.soltarex.somo.feature.settings2

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.tween
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.IntSize
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.NavType
import androidx.navigation.PopUpToBuilder

import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.soltarex.somo.basework.common.onboarding.NicknameMotionDiagnostics
import com.soltarex.somo.basework.common.track.uba.UbaTracker
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoisePlayState

import app.chat.bubble.Bubble
import app.chat.bubble.BubbleType
import app.chat.bubble.MindfulnessComponentItem
import app.login.reference.FlagStates

import java.util.Collections

/**
 * A [Function1] whose behaviour is selected by [kind].
 */
class CaseDispatcher(val kind: Int) : Function1<Any?, Any?> {
    /**
     * The casts in kinds 17 and 19 work because a function type with receiver is a plain Function1
     * at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? = when (kind) {
        0 -> Unit // kind 0 is constructed nowhere; its body stands in CaseDispatcherKind0.kt, out of the build
        // Returns the builder so callers can keep chaining.
        1 -> (input as RequestBuilder<*>).optionalCenterCrop()
        2 -> {
            (input as GraphicsLayerScope).scaleX = -1f
            Unit
        }
        3 -> {
            val state = input as WhiteNoisePlayState
            // The bar_type value is the lowercased name of the play state.
            UbaTracker.trackImpression(
                124831,
                "white_noise_main_page",
                "main_wn_recommend_status_bar",
                Collections.singletonMap("bar_type", barType(state)),
            )
            Unit
        }
        // Null when the throwable has no cause.
        4 -> (input as Throwable).cause
        5 -> (input as Throwable).javaClass.simpleName
        6 -> Unit
        7 -> Unit
        // Returns the DisposableEffectResult a DisposableEffect body must end with; nothing is
        // cleaned up on dispose.
        8 -> (input as DisposableEffectScope).onDispose { }
        9 -> (input as Bubble).id == "greeting-quick-query"
        10 -> (input as Bubble).kind == BubbleType.LOADING
        11 -> (input as MindfulnessComponentItem).payload.normalizedSessionId
        12 -> (input as Bubble).kind == BubbleType.LOADING
        13 -> (input as MindfulnessComponentItem).payload
        // ALL caches both the source data and the decoded resource.
        14 -> (input as RequestBuilder<*>).diskCacheStrategy(DiskCacheStrategy.ALL)
        15 -> (input as RequestBuilder<*>).diskCacheStrategy(DiskCacheStrategy.ALL)
        16 -> {
            (input as NavArgumentBuilder).type = NavType.StringType
            Unit
        }
        17 -> {
            val builder = input as NavOptionsBuilder
            // Pops the back stack to the login_flow route, inclusive via kind 18, so login_flow is
            // removed too; launchSingleTop avoids a duplicate destination on top.
            builder.popUpTo("login_flow", CaseDispatcher(18) as PopUpToBuilder.() -> Unit)
            builder.launchSingleTop = true
            Unit
        }
        18 -> {
            (input as PopUpToBuilder).inclusive = true
            Unit
        }
        19 -> {
            val builder = input as NavOptionsBuilder
            builder.popUpTo("login_flow", CaseDispatcher(20) as PopUpToBuilder.() -> Unit)
            builder.launchSingleTop = true
            Unit
        }
        20 -> {
            (input as PopUpToBuilder).inclusive = true
            Unit
        }
        21 -> {
            val scope = input as DisposableEffectScope
            // Recorded each time this effect enters composition.
            NicknameMotionDiagnostics.record("home_content_first_composition")
            scope.onDispose { }
        }
        22 -> {
            val list = input as List<*>
            // Expects at least three entries, else IndexOutOfBoundsException; a null entry becomes
            // false and a non-Boolean entry throws ClassCastException.
            FlagStates(list[0] as Boolean? ?: false, list[1] as Boolean? ?: false, list[2] as Boolean? ?: false)
        }
        // Masking gives 0..255, so every byte is two hex digits: -1 gives "ff", 10 gives "0a".
        23 -> "%02x".format((input as Byte).toInt() and 0xff)
        24 -> (input as Throwable).cause
        25 -> {
            // CJK unified ideographs count as 2, everything else as 1
            val ch = input as Char
            // The range is U+4E00 to U+9FA5 inclusive: '中' gives 2, 'a' gives 1.
            if ('\u4e00' > ch || ch >= '\u9fa6') 1 else 2
        }
        26 -> Unit
        27 -> Unit // kind 27 is constructed nowhere; its body stands in CaseDispatcherKind27.kt, out of the build
        28 -> (input as RequestBuilder<*>).diskCacheStrategy(DiskCacheStrategy.ALL)
        else -> {
            // Any unlisted kind, such as 29 or a negative one, prefixes the UTF-16 length: "abc"
            // gives "3:abc", "" gives "0:".
            val text = input as String
            "${text.length}:$text"
        }
    }
}

/** The recommend status bar's `bar_type` track value: the play state it shows, by name. */
private fun barType(state: WhiteNoisePlayState): String = state.name.lowercase()

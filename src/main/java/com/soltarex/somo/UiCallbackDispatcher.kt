package com.soltarex.somo

import android.os.Handler
import android.view.TextureView
import android.view.animation.DecelerateInterpolator
import com.soltarex.somo.feature.chat.chatentry.viewholder.PeldeZaViewHolder
import com.soltarex.somo.feature.chat.ui.adapter.viewholder.WhiteNoiseComponentViewHolder
import com.soltarex.somo.feature.login.viewmodel.SmsLoginViewModel
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoisePlayer

// Bound function reference whose target is chosen by caseIndex.
class UiCallbackDispatcher(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val caseIndex: Int
) : kotlin.jvm.internal.FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?) -> Any? {
    /**
     * Each case casts receiver and p to its own types, so a caseIndex paired with the wrong
     * receiver fails with ClassCastException. Cases 27 and else return the call's result; all
     * others return Unit.
     */
    override fun invoke(p: Any?): Any? = when (caseIndex) {
        0 -> {
            val runnable = p as Runnable; (receiver as Handler).removeCallbacks(runnable); Unit
        }
        1 -> Unit // kind 1 is constructed only by MainScreenContent.java (a duplicate, out of the build); its body stands in UiCallbackDispatcherKind1.kt, out of the build
        2 -> { val tv = p as TextureView; (receiver as WhiteNoisePlayer).setTextureView(tv); Unit }
        3 -> {
            val view = p as TextureView
            (receiver as WhiteNoisePlayer).let { player ->
                view.removeOnLayoutChangeListener(player.layoutListener)
                // The layout listener is always removed, but playback state is reset only when view
                // is the bound view. A stale view detaching never clears a newer binding.
                if (player.textureView === view) {
                    player.textureView = null
                    player.resetPlaybackState()
                    // After release the player is not touched again.
                    if (!player.released) player.player.clearVideoTextureView(view)
                }
            }
            Unit
        }
        4 -> Unit // kind 4 is constructed nowhere; its body stands in UiCallbackDispatcherKind4.kt, out of the build
        5 -> Unit // kind 5 is constructed nowhere; its body stands in UiCallbackDispatcherKind5.kt, out of the build
        6 -> Unit // kind 6 is constructed only by PlayerScreenContent2.java (a duplicate, out of the build); its body stands in UiCallbackDispatcherKind6.kt, out of the build
        7 -> Unit // kind 7 is constructed nowhere; its body stands in UiCallbackDispatcherKind7.kt, out of the build
        8 -> Unit // kind 8 is constructed nowhere; its body stands in UiCallbackDispatcherKind8.kt, out of the build
        9 -> Unit // kind 9 is constructed nowhere; its body stands in UiCallbackDispatcherKind9.kt, out of the build
        10 -> Unit // kind 10 is constructed nowhere; its body stands in UiCallbackDispatcherKind10.kt, out of the build
        11 -> Unit // kind 11 is constructed nowhere; its body stands in UiCallbackDispatcherKind11.kt, out of the build
        12 -> Unit // kind 12 is constructed nowhere; its body stands in UiCallbackDispatcherKind12.kt, out of the build
        13 -> Unit // kind 13 is constructed nowhere; its body stands in UiCallbackDispatcherKind13.kt, out of the build
        14 -> Unit // kind 14 is constructed nowhere; its body stands in UiCallbackDispatcherKind14.kt, out of the build
        15 -> {
            val func = p as () -> Unit
            val holder = receiver as PeldeZaViewHolder
            val binding = holder.binding
            // Chips stop taking clicks so a second tap cannot fire during the fade. func runs only
            // when the animation ends.
            holder.reset()
            for (chip in holder.animatingChips) chip.isClickable = false
            binding.root.animate().cancel()
            // The offset is 4 density units. At density 3 that is -12 px.
            binding.root.animate().alpha(0f).translationY(-4f * holder.density).setDuration(220).setInterpolator(DecelerateInterpolator()).withEndAction { func() }.start()
            Unit
        }
        16 -> Unit // kind 16 is constructed nowhere; its body stands in UiCallbackDispatcherKind16.kt, out of the build
        17 -> Unit // kind 17 is constructed nowhere; its body stands in UiCallbackDispatcherKind17.kt, out of the build
        18 -> Unit // kind 18 is constructed nowhere; its body stands in UiCallbackDispatcherKind18.kt, out of the build
        19 -> Unit // kind 19 is constructed nowhere; its body stands in UiCallbackDispatcherKind19.kt, out of the build
        20 -> Unit // kind 20 is constructed nowhere; its body stands in UiCallbackDispatcherKind20.kt, out of the build
        21 -> Unit // kind 21 is constructed nowhere; its body stands in UiCallbackDispatcherKind21.kt, out of the build
        22 -> Unit // kind 22 is constructed nowhere; its body stands in UiCallbackDispatcherKind22.kt, out of the build
        23 -> Unit // kind 23 is constructed nowhere; its body stands in UiCallbackDispatcherKind23.kt, out of the build
        24 -> { val checked = p as Boolean; (receiver as SmsLoginViewModel).setAgreementChecked(checked); Unit }
            25 -> {
                val play = p as Int?
                (receiver as WhiteNoiseComponentViewHolder).bindListenerCount(play)
                Unit
            }
            26 -> Unit // kind 26 is constructed nowhere; its body stands in UiCallbackDispatcherKind26.kt, out of the build
            27 -> Unit // kind 27 is constructed nowhere; its body stands in UiCallbackDispatcherKind27.kt, out of the build
            else -> Unit // kind 28 is constructed nowhere; its body stands in UiCallbackDispatcherKind28.kt, out of the build
        }
    }

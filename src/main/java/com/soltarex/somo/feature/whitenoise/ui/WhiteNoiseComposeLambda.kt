/*
 * Holds three untyped slots and a selector n, and when Content is composed it casts the slots to
 * the types the chosen branch needs. n 0 shows the white-noise home bubble, n 1 shows the sleep
 * settings screen with a toast host, and any other n shows the mindfulness overlay. Callers must
 * pair each n with slot values of matching types, because a mismatch throws ClassCastException
 * during composition.
 */
package com.soltarex.somo.feature.whitenoise.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.soltarex.somo.basework.common.ui.toast.SomoToastHost
import com.soltarex.somo.basework.common.ui.toast.SomoToastState
import app.flow.SolveVelActionThunk
import lambdas.RefCallback
import bradadex.MindfulnessBradaDexOverlay

/**
 * 按 [n] 选择的 Compose 内容：0 为白噪音首页气泡，1 为睡眠设置页，其余为正念小组件引导弹层。
 */

class WhiteNoiseComposeLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val n:Int
) {
    @Composable
    fun Content() {
        when(n)
        {
            0 ->{
                ModeSelector.WhiteNoiseHomeBubbleContent(
                    current = first as ModeState,
                    modifier =  second as Modifier,
                    onDismiss =  third as () -> Unit,
                )
            }
            1 ->{
                val activity =  first as WhiteNoiseSleepSettingsActivity
                // Reading the State's value during composition makes the screen recompose whenever
                // the settings UI state changes.
                val uiState = (third as State<WhiteNoiseSleepSettingsUiState>).value
                val onBackPressedDispatcher = activity.onBackPressedDispatcher
                // Each callback is remembered against the object it is bound to, so the same
                // function reference survives recompositions until that object changes.
                // onScrimClick is keyed on the activity but bound to its viewModel.
                WhiteNoiseSleepSettingsScreen(
                    uiState = uiState,
                    onBack = remember(onBackPressedDispatcher) { onBackPressedDispatcher::onBackPressed },
                    onMelatoninChecked = remember(activity) { activity.melatoninChecked::toggleMelatoninCheck },
                    onTimeClick = remember(activity.viewModel) { activity.viewModel::openTimeSheet },
                    onToggleRepeatClick = remember(activity.viewModel) { activity.viewModel::toggleRepeatExpanded },
                    onToggleRepeatDay = remember(activity.viewModel) { activity.viewModel::toggleRepeatDay },
                    onBedtimeSelectChanged = remember(activity.viewModel) { activity.viewModel::onBedtimeSelectedChanged },
                    onConfirmBedtime = remember(activity.viewModel) { activity.viewModel::confirmBedtime },
                    onTimeBack = remember(activity.viewModel) { activity.viewModel::dismissTimeSheet },
                    onScrimClick = remember(activity) { activity.viewModel::dismissTimeSheet },
                    onNotifyTooltipClick = remember(activity.viewModel) { activity.viewModel::dismissNotifyIntro },
                )
                // The second slot carries the toast state, and toasts shown through it render in
                // this host next to the settings screen.
                val toastState =second as SomoToastState
                SomoToastHost(state = toastState)
            }
            else ->{
                val presentation = first as SolveVelActionThunk
                val overlayBinding = second as ComposeViewHolder
                // The third slot is wrapped together with the value 19 before it reaches the
                // overlay.
                val step = third as kotlin.jvm.internal.d0_2
                MindfulnessBradaDexOverlay(
                    presentation,
                    RefCallback(step, 19),
                    overlayBinding,
                )
            }

        }

    }
}

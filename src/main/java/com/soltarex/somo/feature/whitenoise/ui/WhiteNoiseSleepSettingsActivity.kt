/*
 * Hosts the bedtime reminder settings screen in Compose. The activity's base context is wrapped
 * before attachment, and the screen renders the view model's state flow. Every screen callback
 * maps straight to a view model method, and confirming the notification intro also opens the
 * system notification settings. On each resume, the notification permission is read again and
 * passed to the view model. Just before that, a toast is shown if notifications are off while the
 * reminder is still on.
 */
package com.soltarex.somo.feature.whitenoise.ui

import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.soltarex.somo.basework.common.ui.toast.SomoToastHost
import com.soltarex.somo.feature.whitenoise.R
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.soltarex.somo.basework.common.font.wrapFontScaleLocked
import com.soltarex.somo.basework.common.ui.toast.SomoToastState
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class WhiteNoiseSleepSettingsActivity : Hilt_WhiteNoiseSleepSettingsActivity() {

    private val viewModel: WhiteNoiseSleepSettingsViewModel by viewModels()

    override fun attachBaseContext(base: Context) {
        // The wrap happens before super attaches the context, so the activity's resources and
        // configuration come from the wrapped context.
        super.attachBaseContext(base.wrapFontScaleLocked())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            // collectAsState recomposes the screen each time the view model publishes a new state.
            val state = viewModel.uiState.collectAsState()
            // remember keeps one toast state across recompositions, so SyncOnResume and
            // SomoToastHost work on the same instance.
            val toastState = remember { SomoToastState() }
            // The message is resolved here because stringResource needs a composition; the
            // lifecycle observer cannot call it itself.
            SyncOnResume(toastState, stringResource(R.string.white_noise_sleep_reminder_switch_off))
            WhiteNoiseSleepSettingsScreen(
                state = state.value,
                onBack = ::finish,
                onReminderToggle = viewModel::setReminderEnabled,
                onTimeClick = viewModel::showTimeSheet,
                onRepeatClick = viewModel::toggleRepeatExpanded,
                onDaysChange = viewModel::toggleDay,
                onTimeSheetValueChange = viewModel::updatePendingBedtime,
                onTimeSheetConfirm = viewModel::confirmBedtime,
                onTimeSheetDismiss = viewModel::dismissTimeSheet,
                onNotifyConfirm = {
                    viewModel.dismissNotifyIntro()
                    openNotificationSettings()
                },
                onNotifyDismiss = viewModel::dismissNotifyIntro,
            )
            SomoToastHost(toastState)
        }
    }

    // Registers a lifecycle observer for as long as this composable stays in the composition.
    @Composable
    private fun SyncOnResume(
        toastState: SomoToastState,
        permissionDeniedMessage: String
    ) {
        val lifecycleOwner = LocalLifecycleOwner.current
        // rememberUpdatedState lets the long-lived observer read the latest message without
        // restarting the effect.
        val currentPermissionDeniedMessage = rememberUpdatedState(permissionDeniedMessage)

        // The effect is keyed on the lifecycle owner, so a new owner disposes the old observer and
        // registers a fresh one.
        DisposableEffect(lifecycleOwner) {
            val observer = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME) {
                    // The permission is read on every resume because the user may have changed it
                    // in system settings while away.
                    val enabled = NotificationManagerCompat.from(this@WhiteNoiseSleepSettingsActivity).areNotificationsEnabled()
                    // The order matters: the toast check reads isReminderEnabled before
                    // syncNotificationPermission can switch the reminder off.
                    if (!enabled && viewModel.uiState.value.isReminderEnabled) {
                        toastState.show(currentPermissionDeniedMessage.value)
                    }
                    viewModel.syncNotificationPermission(enabled)
                }
            }
            // An observer added to a lifecycle that is already resumed gets ON_RESUME right away,
            // so the check also runs on first composition.
            lifecycleOwner.lifecycle.addObserver(observer)
            // This object is returned as the effect result, so leaving the composition or changing
            // the owner removes this observer.
            SyncOnResumeDisposable(lifecycleOwner, observer)
        }
    }

    /** The system's notification settings of this app, where the reminder's notifications are allowed. */
    private fun openNotificationSettings() {
        // Nothing is opened when notifications are already allowed.
        if (NotificationManagerCompat.from(this).areNotificationsEnabled()) return
        // runCatching swallows a failure to start the settings screen, such as a device with no
        // activity for this intent.
        runCatching {
            startActivity(
                Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, packageName),
            )
        }
    }
}

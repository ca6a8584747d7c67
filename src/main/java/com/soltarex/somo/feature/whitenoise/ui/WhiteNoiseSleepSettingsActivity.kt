package com.soltarex.somo.feature.whitenoise.ui

import android.content.Context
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
        // The wrapped context is what super stores as this activity's base context, so every later
        // lookup goes through it.
        super.attachBaseContext(base.wrapFontScaleLocked())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            WhiteNoiseSleepSettingsScreen(
                viewModel = viewModel,
                onBack = ::finish
            )
        }
    }

    // Registers a lifecycle observer for as long as this composable stays in the composition.
    @Composable
    private fun SyncOnResume(
        toastState: SomoToastState,
        permissionDeniedMessage: String
    ) {
        val lifecycleOwner = LocalLifecycleOwner.current
        // The observer is built once per lifecycle owner; reading this state lets it see the
        // latest message without being re-registered.
        val currentPermissionDeniedMessage = rememberUpdatedState(permissionDeniedMessage)

        // Keyed on the owner: a new owner disposes the old observer before registering a fresh
        // one.
        DisposableEffect(lifecycleOwner) {
            val observer = LifecycleStateObserver(
                this@WhiteNoiseSleepSettingsActivity,
                toastState,
                currentPermissionDeniedMessage
            )
            lifecycleOwner.lifecycle.addObserver(observer)
            // Returned result removes the observer on dispose, so it never outlives the
            // composition.
            SyncOnResumeDisposable(lifecycleOwner, observer)
        }
    }
}

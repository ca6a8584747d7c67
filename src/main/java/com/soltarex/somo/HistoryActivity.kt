/*
 * Shows the history screens in a Compose activity, with slide transitions on open and close, an
 * edge-to-edge layout and a wrapped base context. onCreate picks a start route from the intent
 * action or extra and builds the overlay host that getHost returns. It then renders the history
 * screen with a toast host over it. The injected repositories and the settings loader go straight
 * into the screen.
 */
package com.soltarex.somo

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.soltarex.somo.basework.common.ui.toast.LocalSomoToast
import com.soltarex.somo.basework.common.ui.toast.SomoToastHost
import com.soltarex.somo.basework.common.ui.toast.SomoToastState
import com.soltarex.somo.basework.common.font.wrapFontScaleLocked
import com.soltarex.somo.basework.common.utils.StatusBarUtils
import com.soltarex.somo.feature.history.R
import dagger.hilt.android.AndroidEntryPoint
import app.mindfulness.config.MindfulnessConfigStore
import feature.history.HistoryRepository
import javax.inject.Inject
import mindfulness.MindfulnessOverlayHost
import mindfulness.OverlayHolder
import app.lane.ConfigLoader2
import app.flow.ActivityTransitions
import com.soltarex.somo.feature.history.ui.HistoryComposeScreen

@AndroidEntryPoint
class HistoryActivity : Hilt_HistoryActivity(), OverlayHolder {

    @Inject
    lateinit var historyRepository: HistoryRepository

    @Inject
    lateinit var mindfulnessConfigStore: MindfulnessConfigStore

    @Inject
    lateinit var settingsStore: ConfigLoader2

    /**
     * Assigned in onCreate. Calling getHost before then throws, because the lateinit property is
     * not yet initialized.
     */
    lateinit var controller: MindfulnessOverlayHost

    override fun getHost(): MindfulnessOverlayHost? = controller

    override fun attachBaseContext(newBase: Context) {
        // Every resource lookup in this activity goes through the context returned by
        // wrapFontScaleLocked.
        super.attachBaseContext(newBase.wrapFontScaleLocked())
    }

    override fun finish() {
        // overridePendingTransition takes effect only when called right after finish or
        // startActivity, so it comes after super.finish.
        super.finish()

        // On API 34 and later the transition goes through ActivityTransitions. Older versions use
        // the deprecated overridePendingTransition with the same two animations.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ActivityTransitions.overrideHistoryClose(
                this,
                R.anim.history_slide_in_left,
                R.anim.history_slide_out_right,
            )
        } else {
            @Suppress("DEPRECATION")
            overridePendingTransition(
                R.anim.history_slide_in_left,
                R.anim.history_slide_out_right,
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ActivityTransitions.overrideHistoryOpen(
                this,
                R.anim.history_slide_in_right,
                R.anim.history_slide_out_left,
            )
        } else {
            @Suppress("DEPRECATION")
            overridePendingTransition(
                R.anim.history_slide_in_right,
                R.anim.history_slide_out_left,
            )
        }

        enableEdgeToEdge()

        // Created after super.onCreate, so Hilt has already injected mindfulnessConfigStore.
        // registerBackCallback is set to true.
        controller = MindfulnessOverlayHost(
            activity = this,
            config = mindfulnessConfigStore,
            registerBackCallback = true,
        )

        // A transparent navigation bar, plus the contrast scrim turned off on Q and later, lets
        // content draw under the bar after enableEdgeToEdge.
        window.navigationBarColor = Color.TRANSPARENT
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }
        StatusBarUtils.setLightMode(this)
        // A matching action wins over the extra. Any route other than the three accepted ones,
        // including a missing extra, becomes settings. For example, extra pure_save with no
        // matching action gives pure_save, and extra foo gives settings.
        val destination = when (intent.action) {
            "com.soltarex.somo.action.OPEN_HISTORY_EMOTION_DETAIL" -> "emotion_detail"
            "com.soltarex.somo.action.OPEN_HISTORY_SETTINGS" -> "settings"
            else -> intent.getStringExtra("extra_start_destination")
        }.let { route ->
            when (route) {
                "settings",
                "pure_save",
                "emotion_detail" -> route

                else -> "settings"
            }
        }

        // onBack calls finish(), so the slide-out close transition also runs for in-screen back.
        // The pages' messages (settings, account deletion) go to this toast host, drawn above them.
        setContent {
            // remember keeps one toast state across recompositions, and the provider lets the
            // screens reach it through LocalSomoToast.
            val toastState = remember { SomoToastState() }
            CompositionLocalProvider(LocalSomoToast provides toastState) {
                Box(modifier = Modifier.fillMaxSize()) {
                    HistoryComposeScreen(
                        sessionRepo = historyRepository,
                        journalRepo = mindfulnessConfigStore,
                        settings = settingsStore,
                        initialDestination = destination,
                        onBack = { finish() },
                        onOpenHistory = null,
                        onOpenSettings = null,
                    )
                    SomoToastHost(state = toastState)
                }
            }
        }
    }
}

package com.soltarex.somo.feature.history.mindfulness.ui.widgetsetup

import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import app.mindfulness.widgetsetup.MindfulnessWidgetHowToAddScreen
import app.mindfulness.widgetsetup.MindfulnessWidgetSetupScreen
import dagger.hilt.android.AndroidEntryPoint

/**
 * The widget setup screen (previews of the four widgets) and its "how to add a widget" guide,
 * reached by the action OPEN_MINDFULNESS_WIDGET_SETUP. Back on the guide returns to the setup
 * screen; back on the setup screen closes it.
 */
@AndroidEntryPoint
class MindfulnessWidgetSetupActivity : Hilt_MindfulnessWidgetSetupActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        val startWithHowTo = intent?.getBooleanExtra(EXTRA_SHOW_HOW_TO, false) == true
        setContent {
            var showHowTo by rememberSaveable { mutableStateOf(startWithHowTo) }
            if (showHowTo) {
                BackHandler { showHowTo = false }
                MindfulnessWidgetHowToAddScreen(onBack = { showHowTo = false })
            } else {
                MindfulnessWidgetSetupScreen(
                    onBack = { finish() },
                    onHowToAdd = { showHowTo = true },
                )
            }
        }
    }

    companion object {
        const val ACTION_OPEN = "com.soltarex.somo.action.OPEN_MINDFULNESS_WIDGET_SETUP"
        const val EXTRA_SHOW_HOW_TO = "extra_show_how_to"
    }
}

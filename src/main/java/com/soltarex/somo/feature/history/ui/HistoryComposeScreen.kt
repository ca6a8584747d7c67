package com.soltarex.somo.feature.history.ui

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.component.NavGraphSetup
import app.lane.ConfigLoader2
import app.mindfulness.config.MindfulnessConfigStore
import feature.history.HistoryRepository

/**
 * The content of HistoryActivity: one NavHost over the history graph (settings, pure save, emotion
 * detail, webview) that starts on [initialDestination]. The emotion detail route carries the ids
 * the opening intent holds ("extra_card_id", "extra_event_id"; 0 when absent).
 */
@Composable
fun HistoryComposeScreen(
    sessionRepo: HistoryRepository,
    journalRepo: MindfulnessConfigStore,
    settings: ConfigLoader2,
    initialDestination: String,
    onBack: () -> Unit,
    onOpenHistory: (() -> Unit)? = null,
    onOpenSettings: (() -> Unit)? = null,
) {
    val navController = rememberNavController()
    val context = LocalContext.current
    // Worked out once, so later recompositions never move the start destination.
    val startDestination = remember(initialDestination) {
        when (initialDestination) {
            "emotion_detail" -> {
                val intent = (context as? Activity)?.intent
                val cardId = intent?.getLongExtra("extra_card_id", 0L) ?: 0L
                val eventId = intent?.getLongExtra("extra_event_id", 0L) ?: 0L
                "emotion_detail/$cardId/$eventId"
            }
            // Every query argument of the pure save route has a default.
            "pure_save" -> "pure_save?images={images}&videos={videos}&page={page}&watermarks={watermarks}"
            else -> "settings"
        }
    }
    NavHost(
        navController = navController,
        startDestination = startDestination,
        builder = NavGraphSetup(navController, onBack, context),
    )
}

/*
 * Renders chat history as a vertical column of native bubble views hosted in Compose. Each item's
 * trimmed query becomes a right-aligned user bubble, and each non-blank line of its reply becomes
 * its own left-aligned AI bubble. The bubble text width limit is computed once per Context and
 * passed to HistoryLambda, which inflates the bubble layout: mode 0 for AI, mode 1 for user. The
 * message goes to NavDescriptionAction, which serves as the AndroidView update callback.
 */
package app.action

import android.content.Context
import android.view.View

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

import com.soltarex.somo.basework.common.ui.BubbleBackgroundFactory
import com.soltarex.somo.feature.history.data.model.ChatHistoryItem

/**
 * The unchecked casts below are needed because HistoryLambda is typed (Any?) -> Any?, not
 * (Context) -> View.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun AiBubbleRow(message: String, bubbleMaxWidth: Int) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The factory is rebuilt only when the width changes, and the update callback only when
        // the text changes.
        val factory = remember(bubbleMaxWidth) { HistoryLambda(bubbleMaxWidth, 0) }
        val update = remember(message) { NavDescriptionAction(message, 0) }
        AndroidView(
            factory = factory as (Context) -> View,
            update = update as (View) -> Unit
        )
    }
}

@Composable
fun ChatHistoryView(items: List<ChatHistoryItem>, modifier: Modifier) {
    val context = LocalContext.current
    // The width is recalculated only when the Context instance changes, not on every
    // recomposition.
    val bubbleMaxWidth = remember(context) {
        BubbleBackgroundFactory.calcBubbleTextMaxWidth(context)
    }

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        items.forEachIndexed { index, item ->
            val userQuestion = item.query.trim()
            // A blank query adds no user bubble, but the item's reply lines are still shown.
            if (userQuestion.isNotEmpty()) {
                key(index, userQuestion, "user") {
                    UserBubbleRow(userQuestion, bubbleMaxWidth)
                }
            }
            // For example, a reply of "Hi\n\n  ok " splits to "Hi", "", "  ok ". The filter keeps
            // two lines, shown as the bubbles "Hi" and "ok". lineIndex counts after filtering, so
            // the key still tells apart repeated identical lines.
            item.reply.split("\n")
                .filter { it.trim().isNotEmpty() }
                .forEachIndexed { lineIndex, line ->
                    key(index, line, "ai", lineIndex) {
                        AiBubbleRow(line.trim(), bubbleMaxWidth)
                    }
                }
        }
    }
}

@Suppress("UNCHECKED_CAST")
@Composable
fun UserBubbleRow(message: String, bubbleMaxWidth: Int) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Top
    ) {
        // Mode 1 inflates the user bubble layout with the same width cap.
        val factory = remember(bubbleMaxWidth) { HistoryLambda(bubbleMaxWidth, 1) }
        val update = remember(message) { NavDescriptionAction(message, 1) }
        AndroidView(
            factory = factory as (Context) -> View,
            update = update as (View) -> Unit
        )
    }
}

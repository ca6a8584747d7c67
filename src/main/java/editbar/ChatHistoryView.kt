/*
 * Shows chat history as a vertical column of chat bubbles. Each item's trimmed query becomes a
 * right-aligned user bubble, and each non-blank line of its reply becomes a separate left-aligned
 * AI bubble. Both bubble rows wrap an inflated Android layout in AndroidView. The factory sets the
 * background and the maximum text width once and stores the text view in the tag. The update step
 * then only rewrites the text. The maximum width is computed once in ChatHistoryView and passed
 * down to every row.
 */
package editbar

import android.view.LayoutInflater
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
import com.soltarex.somo.basework.common.ui.BubbleTextView
import com.soltarex.somo.feature.history.R
import com.soltarex.somo.feature.history.data.model.ChatHistoryItem

@Composable
fun ChatHistoryView(
    items: List<ChatHistoryItem>,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // Keyed on context, so the width is recomputed only when the context changes, not on every
    // recomposition.
    val maxBubbleTextWidth = remember(context) {
        BubbleBackgroundFactory.calcBubbleTextMaxWidth(context)
    }

    Column(
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
        modifier = modifier.fillMaxWidth()
    ) {
        items.forEachIndexed { index, item ->
            val userQuery = item.query.trim()
            if (userQuery.isNotEmpty()) {
                // The key combines the item index, the text and a role tag, so each inflated
                // bubble stays tied to its own content when the list changes.
                key(index, userQuery, "user") {
                    UserBubbleRow(userQuery, maxBubbleTextWidth)
                }
            }
            // Whitespace-only lines are dropped. For example, "Hi\n\n  ok" yields two bubbles,
            // "Hi" and "ok", after the trim in the row call.
            val aiReplyLines = item.reply
                .split("\n")
                .filter { it.trim().isNotEmpty() }

            // The line index is part of the key, so two identical lines in one reply still get
            // distinct keys.
            aiReplyLines.forEachIndexed { lineIndex, line ->
                key(index, line, "ai", lineIndex) {
                    AiBubbleRow(line.trim(), maxBubbleTextWidth)
                }
            }
        }
    }
}

@Composable
fun UserBubbleRow(text: String, maxBubbleTextWidth: Int) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Top
    ) {
        // The factory runs only when the view is first created, so maxBubbleTextWidth takes effect
        // then; update changes only the text.
        AndroidView(
            factory = { ctx ->
                val background = BubbleBackgroundFactory.createUserBubbleBackground(ctx)
                val view = LayoutInflater.from(ctx).inflate(R.layout.item_history_chat_user, null, false)
                view.background = background
                val tv = view.findViewById<BubbleTextView>(R.id.tv_message)
                tv.maxWidth = maxBubbleTextWidth
                // The text view is kept in the tag so that update can reach it
                view.tag = tv
                view
            },
            update = { view ->
                (view.tag as BubbleTextView).text = text
            }
        )
    }
}

@Composable
fun AiBubbleRow(text: String, maxBubbleTextWidth: Int) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // This is the same pattern as UserBubbleRow, but with the AI layout and background and
        // start alignment.
        AndroidView(
            factory = { ctx ->
                val background = BubbleBackgroundFactory.createAIBubbleBackground(ctx)
                val view = LayoutInflater.from(ctx).inflate(R.layout.item_history_chat_ai, null, false)
                view.background = background
                val tv = view.findViewById<BubbleTextView>(R.id.tv_message)
                tv.maxWidth = maxBubbleTextWidth
                view.tag = tv
                view
            },
            update = { view ->
                (view.tag as BubbleTextView).text = text
            }
        )
    }
}

/*
 * Reads the history activity's intent extras into one StartArgs, then draws the history navigation
 * host with a toast host above it in one full-size Box.
 */
package com.soltarex.somo

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.soltarex.somo.basework.common.ui.toast.SomoToastHost
import com.soltarex.somo.basework.common.ui.toast.SomoToastState
import app.component.StartArgs
import navigation.HistoryNavHost

/**
 * 历史详情页面内容：从 HistoryActivity 的 intent extra 构建启动参数，挂载导航与 Toast。
 */
@Composable
fun HistoryScreenContent(
    destination: String,
    activity: HistoryActivity,
    toastState: SomoToastState,
) {
    Box(modifier = Modifier.fillMaxSize()) {
        val intent = activity.intent
        // Missing string extras become empty strings; the isNotEmpty checks below turn those into
        // empty lists, because split would otherwise return one blank entry.
        val imageUrlsStr = intent.getStringExtra("extra_image_urls") ?: ""
        val videoUrlsStr = intent.getStringExtra("extra_video_urls") ?: ""
        val addWatermarkListStr = intent.getStringExtra("extra_add_watermark_list") ?: ""
        val cardId = intent.getLongExtra("extra_card_id", 0L)
        val eventId = intent.getLongExtra("extra_event_id", 0L)

        // Each watermark flag is true only for the exact text "1", so "1,0,1" gives true, false,
        // true.
        val startArgs = StartArgs(
            cardId = cardId,
            eventId = eventId,
            imageUrls = if (imageUrlsStr.isNotEmpty()) imageUrlsStr.split(",") else emptyList(),
            videoUrls = if (videoUrlsStr.isNotEmpty()) videoUrlsStr.split(",") else emptyList(),
            initialPage = intent.getIntExtra("extra_initial_page", 0),
            watermarkList = if (addWatermarkListStr.isNotEmpty())
                addWatermarkListStr.split(",").map { it == "1" }
            else emptyList(),
        )
        // remember keeps one finish action per activity across recompositions, so HistoryNavHost
        // gets the same callback object each time.
        val onFinish = remember(activity) { HistoryFinishAction(activity) }
        HistoryNavHost(destination, startArgs, onFinish)
        // Declared after the nav host, so toasts draw on top of it.
        SomoToastHost(toastState = toastState)
    }
}

package com.soltarex.somo.feature.chat.ui.selection

import android.graphics.Bitmap
import android.graphics.Rect

import androidx.core.graphics.drawable.toBitmap

import com.soltarex.somo.basework.common.PeldeZaItem
import com.soltarex.somo.basework.common.haptic.SomoHapticType
import com.soltarex.somo.basework.common.haptic.SomoHaptics
import com.soltarex.somo.basework.common.track.uba.UbaTracker
import com.soltarex.somo.basework.common.utils.SomoLog
import com.soltarex.somo.feature.chat.chatentry.viewholder.PeldeZaViewHolder
import com.soltarex.somo.feature.chat.ui.ConversationActivity
import com.soltarex.somo.feature.chat.ui.adapter.viewholder.ImageGenerationViewHolder
import com.soltarex.somo.feature.chat.ui.featurebubble.ConversationFeatureBubbleBar
import com.soltarex.somo.feature.chat.ui.livepostcard.LivePostcardComposerView
import com.soltarex.somo.feature.chat.ui.livepostcard.LivePostcardTemplateChipView

import app.catalog.ChatFeatureType
import app.chat.model.ChatMessage

/**
 * 多个界面共用的点击监听，按 kind 分发到各自的处理逻辑。
 */
class ClickDispatcher(
    val kind: Int,
    val target: Any,
    val payload: Any,
) : android.view.View.OnClickListener {

    /**
     * Each kind expects its own target and payload types. A mismatch throws ClassCastException
     * here.
     */
    override fun onClick(view: android.view.View) {
        when (kind) {
            0 -> {
                val container = target as android.widget.FrameLayout
                val bar = payload as ChatMessageSelectionBar
                // A disabled container swallows the click, so no delete runs. A null onDelete is a
                // no-op.
                if (container.isEnabled) {
                    bar.onDelete?.invoke()
                }
            }
            1 -> Unit // kind 1 is constructed nowhere; its body stands in ClickDispatcherKind1.kt, out of the build
            2 -> Unit // kind 2 is constructed nowhere; its body stands in ClickDispatcherKind2.kt, out of the build
            3 -> Unit // kind 3 is constructed nowhere; its body stands in ClickDispatcherKind3.kt, out of the build
            4 -> {
                val generationViewHolder = target as ImageGenerationViewHolder
                val chatMessage = payload as ChatMessage
                UbaTracker.trackClick(115759,"chat_page","main_postcard_preview_page")
                // Window coordinates, so the rect is x, y, x + width, y + height. A 200×100
                // container at (40, 300) gives (40, 300, 240, 400).
                val intArray = IntArray(2)
                val binding = generationViewHolder.binding
                binding.flContainer.getLocationInWindow(intArray)
                val rect = Rect(
                    intArray[0],
                    intArray[1],
                    binding.flContainer.width + intArray[0],
                    binding.flContainer.height + intArray[1]
                )
                // Stays null when there is no drawable or toBitmap throws. The preview callback
                // still runs with a null bitmap.
                var bitmap: Bitmap? = null
                try {
                    val drawable = binding.generatedImage.drawable
                    if (drawable != null) {
                        bitmap = drawable.toBitmap()
                    }
                } catch (e: Exception) {
                    android.util.Log.w("SOMO_CLICK", "[ViewHolder.onClick] toBitmap 失败", e)
                }
                // Without a data source the click is tracked but nothing opens.
                val imagePreviewRegisterDataSource = generationViewHolder.dataSource
                if (imagePreviewRegisterDataSource != null) {
                    imagePreviewRegisterDataSource.invoke(chatMessage.clientMsgId, rect, bitmap, chatMessage.feedback)
                }
            }
            5 -> Unit // kind 5 is constructed nowhere; its body stands in ClickDispatcherKind5.kt, out of the build
            6 -> Unit // kind 6 is constructed nowhere; its body stands in ClickDispatcherKind6.kt, out of the build
            7 -> {
                val chatFeatureType = target as ChatFeatureType
                val featureBubbleBar = payload as ConversationFeatureBubbleBar
                // Only white noise is tracked, with a different event depending on tapEnabled.
                if (chatFeatureType == ChatFeatureType.WHITE_NOISE) {
                    if (featureBubbleBar.tapEnabled) {
                        UbaTracker.trackClick(118149,"chat_page","main_bgm_white_noise_label_click")
                    } else {
                        UbaTracker.trackClick(118147,"chat_page","main_white_noise_tag")
                    }
                }
                // The tap callback runs for every feature type, whether or not tapEnabled is set.
                val featureBubbleBarEventCallback = featureBubbleBar.onFeatureTap
                if (featureBubbleBarEventCallback != null) {
                    featureBubbleBarEventCallback.invoke(chatFeatureType)
                }
            }
            8 -> Unit // kind 8 is constructed nowhere; its body stands in ClickDispatcherKind8.kt, out of the build
            9 -> Unit // kind 9 is constructed nowhere; its body stands in ClickDispatcherKind9.kt, out of the build
            10 -> Unit // kind 10 is constructed nowhere; its body stands in ClickDispatcherKind10.kt, out of the build
            11 -> {
                val sending = target as android.widget.FrameLayout
                val composerView = payload as LivePostcardComposerView
                // The haptic fires even when no delegate is set and nothing else happens.
                SomoHaptics.perform(sending as android.view.View, SomoHapticType.LIGHT)
                val transactionCallback = composerView.delegate
                if (transactionCallback != null) {
                    SomoLog.d("ConversationActivity", "点击 Live 明信片相册添加按钮 → 打开 ElneTia")
                    val conversationActivity = composerView.context as ConversationActivity
                    // When the follow-up guide is active for the current user and an own image may
                    // be uploaded, the extra event is sent in addition to the general upload event
                    // below.
                    val isFresh = conversationActivity.followupGuide.isActive(conversationActivity.chatTargetId()) && conversationActivity.canUploadOwnImage(false)
                    if (isFresh) {
                        UbaTracker.trackClick(127403, "chat_page", "main_ob_followup_upload_own_image")
                    }
                    UbaTracker.trackClick(117264, "chat_page", "main_main_upload_own_image_click")
                    conversationActivity.openElneTia()
                }
            }
            12 -> {
                val composerView = target as LivePostcardComposerView
                val chipView = payload as LivePostcardTemplateChipView
                val template = chipView.template
                // A chip without a template is ignored, with no haptic.
                if (template != null) {
                    composerView.applyTemplateSelection(template, true)
                    SomoHaptics.perform(composerView as android.view.View, SomoHapticType.LIGHT)
                }
            }
            else -> {
                // Every kind outside 0–12 is handled as a quick query click.
                val holder = target as PeldeZaViewHolder
                val peldeZaItem = payload as PeldeZaItem
                holder.media.invoke(peldeZaItem)
            }
        }
    }
}

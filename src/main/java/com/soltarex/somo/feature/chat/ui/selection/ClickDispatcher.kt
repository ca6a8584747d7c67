package com.soltarex.somo.feature.chat.ui.selection

import android.graphics.Bitmap
import android.graphics.Rect

import androidx.core.graphics.drawable.toBitmap

import com.facebook.imagepipeline.cache.l
import com.google.android.material.snackbar.Snackbar
import com.soltarex.somo.basework.common.PeldeZaItem
import com.soltarex.somo.basework.common.album.entities.AlbumBean
import com.soltarex.somo.basework.common.album.entities.ImageBean
import com.soltarex.somo.basework.common.haptic.SomoHapticType
import com.soltarex.somo.basework.common.haptic.SomoHaptics
import com.soltarex.somo.basework.common.track.uba.UbaTracker
import com.soltarex.somo.basework.common.utils.SomoLog
import com.soltarex.somo.feature.chat.chatentry.viewholder.PeldeZaViewHolder
import com.soltarex.somo.feature.chat.ui.ConversationActivity
import com.soltarex.somo.feature.chat.ui.adapter.viewholder.ImageGenerationViewHolder
import com.soltarex.somo.feature.chat.ui.featurebubble.ConversationFeatureBubbleBar
import com.soltarex.somo.feature.chat.ui.imagepreview.GalleryThumbAdapter
import com.soltarex.somo.feature.chat.ui.livepostcard.LivePostcardComposerView
import com.soltarex.somo.feature.chat.ui.livepostcard.LivePostcardTemplateChipView
import com.soltarex.somo.feature.history.mindfulness.data.MindfulnessTimelineFilter
import com.soltarex.somo.feature.history.mindfulness.views.MindfulnessTimelineFilterHeaderView
import com.soltarex.somo.feature.history.mindfulness.views.MindfulnessTimelineListAdapter
import com.soltarex.somo.feature.media_picker.adapter.MediaGridAdapter
import com.soltarex.somo.feature.push.personalized.PersonalizedPushLink

import app.catalog.ChatFeatureType
import app.chat.model.ChatMessage
import app.history.bracelet.MindfulnessTimelineItem
import app.home.DispatchSupplier
import elnetia.ElneTiaAdapter
import chat.imagepreview.GalleryMediaItem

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
            1 -> {
                val snackbar = target as Snackbar
                val listener = payload as android.view.View.OnClickListener
                Snackbar.a(snackbar, listener, view)
            }
            2 -> {
                val activity = target as ConversationActivity
                val link = payload as PersonalizedPushLink
                val tag = 18
                activity.openPersonalizedPush(link, false, DispatchSupplier(tag))
            }
            3 -> {
                val activity = target as ConversationActivity
                val userId = payload as String
                // The postcard prompt is only scheduled when the gate accepts this user against
                // the current one.
                if (activity.followupGate.shouldTrigger(userId, activity.currentUserId)) {
                    activity.schedulePostcardPrompt()
                }
            }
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
            5 -> {
                val chipClickListener = target as MindfulnessTimelineFilter
                val filterHeaderView = payload as MindfulnessTimelineFilterHeaderView
                // Tracking fires on every tap, including taps on the already selected filter.
                // Other filter values are not tracked.
                when (chipClickListener) {
                    MindfulnessTimelineFilter.ALL -> {
                        UbaTracker.trackClick(115520,"review_page","main_tab_all")
                    }
                    MindfulnessTimelineFilter.MINDFULNESS -> {
                        UbaTracker.trackClick(115522,"review_page","main_tab_mindfulness")
                    }
                }
                // Re-tapping the current filter changes nothing and does not fire the callback.
                // The new filter is stored before the colours and indicator are refreshed.
                if (chipClickListener != filterHeaderView.selectedFilter) {
                    filterHeaderView.selectedFilter = chipClickListener
                    filterHeaderView.updateTextColors()
                    filterHeaderView.moveIndicator(true)
                    val filterChangeCallback = filterHeaderView.filterChangeCallback
                    if (filterChangeCallback != null) {
                        filterChangeCallback.invoke(chipClickListener)
                    }
                }
            }
            6 -> {
                val adapter = target as MindfulnessTimelineListAdapter
                val mindfulnessTimelineItem = payload as MindfulnessTimelineItem
                adapter.onItemClick.invoke(mindfulnessTimelineItem)
            }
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
            8 -> {
                val thumbViewHolder = target as GalleryThumbAdapter.ThumbViewHolder
                val galleryMediaItem = payload as GalleryMediaItem
                thumbViewHolder.clickHandler.invoke(galleryMediaItem)
            }
            9 -> {
                val elneTiaAdapter = target as ElneTiaAdapter
                val albumBean = payload as AlbumBean
                elneTiaAdapter.listener.invoke(albumBean)
            }
            10 -> {
                val mediaGridAdapter = target as MediaGridAdapter
                val imageBean = payload as ImageBean
                mediaGridAdapter.clickListener.invoke(imageBean)
            }
            11 -> {
                val sending = target as android.widget.FrameLayout
                val composerView = payload as LivePostcardComposerView
                // The haptic fires even when no delegate is set and nothing else happens.
                SomoHaptics.perform(sending as android.view.View, SomoHapticType.LIGHT)
                val transactionCallback = composerView.delegate
                if (transactionCallback != null) {
                    val callback = transactionCallback as l
                    SomoLog.d("ConversationActivity", "点击 Live 明信片相册添加按钮 → 打开 ElneTia")
                    val conversationActivity = callback.b_3 as ConversationActivity
                    // When the keyboard is active for the current user and the postcard is fully
                    // visible, the extra event is sent in addition to the general upload event
                    // below.
                    val isFresh = conversationActivity.keyboardHandler.isActiveFor(conversationActivity.currentUserId) && conversationActivity.isPostcardFullyVisible(false)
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
                val template = chipView.getTemplate()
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
                holder.tracker.invoke(peldeZaItem, holder)
            }
        }
    }
}

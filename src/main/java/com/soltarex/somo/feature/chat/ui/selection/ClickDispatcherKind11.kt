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

// Kind 11 of ClickDispatcher, which no caller constructs; its body as it stood in ClickDispatcher.onClick.
private object ClickDispatcherKind11 {
    fun onClick(target: Any, payload: Any, view: android.view.View) {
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
}

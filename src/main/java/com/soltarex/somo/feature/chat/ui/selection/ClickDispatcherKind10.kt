/*
 * Hands a tapped media grid image to its adapter's click listener. The target is read as the
 * MediaGridAdapter and the payload as the ImageBean, and the bean goes straight to clickListener.
 * No state is kept between calls, and the view argument is not read.
 */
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

// Kind 10 of ClickDispatcher, which no caller constructs; its body as it stood in ClickDispatcher.onClick.
private object ClickDispatcherKind10 {
    /**
     * Uses the same three-argument shape as the other kinds, so one signature fits every body;
     * here only target and payload matter.
     */
    fun onClick(target: Any, payload: Any, view: android.view.View) {
                // Throws ClassCastException when the target is not a MediaGridAdapter.
                val mediaGridAdapter = target as MediaGridAdapter
                // Throws ClassCastException when the payload is not an ImageBean, so the listener
                // is never reached with another type.
                val imageBean = payload as ImageBean
                // The bean is passed as is. Whatever the adapter holds in clickListener decides
                // what the tap does, and this body adds nothing before or after the call.
                mediaGridAdapter.clickListener.invoke(imageBean)
    }
}

/*
 * Receives Activity Result API outcomes, with action choosing both the expected result type and
 * the host activity. Actions 0 and 1 take a Boolean permission grant, action 2 takes an
 * ActivityResult from the image picker, and any other action takes a map of permission results for
 * ElneTiaActivity. The casts on activity and result are preconditions: pairing an action with the
 * wrong host or launcher throws ClassCastException.
 */
package app.chat3

import android.app.Activity
import android.net.Uri
import android.os.SystemClock
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.postcard.LivePostcardTemplateApi
import com.soltarex.somo.basework.common.track.uba.UbaTracker
import com.soltarex.somo.basework.common.ui.toast.showCenterToast
import com.soltarex.somo.feature.chat.R
import com.soltarex.somo.feature.chat.ui.ConversationActivity
import com.soltarex.somo.feature.media_picker.ui.ElneTiaActivity
import kotlinx.coroutines.launch

// Activity result callbacks for the conversation and album picker screens; [action] selects the handler.
class ConversationResultHandler(
    val activity: AppCompatActivity,
    val action: Int,
) : ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        when (action) {
            0 -> {
                val chatActivity = activity as ConversationActivity
                val granted = result as Boolean
                // The location prompt state is finished whether or not the permission was granted.
                // Only a grant also launches the refresh coroutine, and both prompt schedulers run
                // in either case.
                chatActivity.locationPermissionState.finish()
                if (granted) {
                    chatActivity.lifecycleScope.launch(block = BoundaryRefreshCallback(chatActivity, null, 2))
                }
                chatActivity.schedulePostcardPrompt()
                chatActivity.scheduleNotificationPrompt()
            }
            1 -> {
                val chatActivity = activity as ConversationActivity
                val granted = result as Boolean
                // A denial stores a wall-clock timestamp and shows a toast. A grant does nothing
                // here.
                if (!granted) {
                    chatActivity.lastPermissionDeniedAt = System.currentTimeMillis()
                    showCenterToast(chatActivity, chatActivity.getString(R.string.voice_permission_denied))
                }
            }
            2 -> {
                val chatActivity = activity as ConversationActivity
                val activityResult = result as ActivityResult
                val intent = activityResult.data
                // takeIf turns an empty extra into null, so a blank uri is handled like a missing
                // one and the result is ignored.
                val uriString = intent?.getStringExtra("extra_selected_uri")?.takeIf { it.length > 0 }
                if (activityResult.resultCode == Activity.RESULT_OK && uriString != null) {
                    val uri = Uri.parse(uriString)
                    chatActivity.imageSentFlow.value = true
                    chatActivity.livePostcardState.startUpload(uri)
                    chatActivity.binding.viewLivePostcardComposer.setAddButtonVisible(false)
                    val overlay = chatActivity.binding.viewDualCardOverlay
                    // Cancelling a running animation first keeps an unfinished fade from
                    // overwriting the alpha of 1 set next.
                    overlay.animate().cancel()
                    overlay.alpha = 1.0f
                    overlay.isEnabled = true
                    overlay.visibility = View.VISIBLE
                    val selectedTemplate = chatActivity.binding.viewLivePostcardComposer.selectedTemplate
                    val previewUrl = LivePostcardTemplateApi.findPreviewUrl(chatActivity, selectedTemplate?.variantId)
                    overlay.templateCard.bind(previewUrl)
                    // The overlay opens expanded only while bottomInset is positive.
                    overlay.setExpanded(chatActivity.bottomInset > 0, false)
                    chatActivity.updateSideActions(true, false)
                    // elapsedRealtime is monotonic, so the page start time is not shifted by
                    // wall-clock changes.
                    chatActivity.pageStartTime = SystemClock.elapsedRealtime()
                    UbaTracker.trackPageView(117236, "upload_own_image_view", "main_page")
                    chatActivity.updateDualCardPosition()
                    // Repositioning is also posted to the overlay's queue, so it runs again after
                    // the current pass and not only in the direct call above.
                    chatActivity.binding.viewDualCardOverlay.post(ConversationTask(chatActivity, 6))
                }
            }
            else -> {
                val albumActivity = activity as ElneTiaActivity
                val permissions = result as Map<*, *>
                // An empty map holds no grant to inspect, so the denied view is shown.
                if (permissions.isEmpty()) {
                    albumActivity.binding.permissionDeniedView.setVisibility(View.VISIBLE)
                } else {
                    val values = permissions.values
                    if (values.isNotEmpty()) {
                        // Any granted permission is enough to load the album.
                        for (value in values) {
                            // The first true value hides the denied view, loads the album and
                            // returns. If no value is true, the denied view is shown below.
                            if (value as Boolean) {
                                albumActivity.binding.permissionDeniedView.setVisibility(View.GONE)
                                albumActivity.albumLoader.loadAlbum()
                                return
                            }
                        }
                    }
                    // Reached only when the map is non-empty and no value is true.
                    albumActivity.binding.permissionDeniedView.setVisibility(View.VISIBLE)
                }
            }
        }
    }
}

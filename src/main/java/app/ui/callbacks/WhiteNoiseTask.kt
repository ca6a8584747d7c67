/*
 * Runs one suspend job picked by kind, across ten branches: several attach a collector to a flow,
 * two load a list on Dispatchers.IO and hand it to an adapter, one runs a 60-second countdown over
 * Compose state, and others run a cache task or play a scene. The inputs are stored untyped and
 * cast inside each branch, so a mismatched pair only throws ClassCastException when invoke runs.
 * Only kind 3 reads the invoke argument.
 */
package app.ui.callbacks

import android.content.Context
import android.database.Cursor
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.soltarex.somo.basework.common.audio.WhiteNoisePlaybackBus
import com.soltarex.somo.feature.chat.repository.MultiStepSuspendTask
import com.soltarex.somo.feature.chat.ui.adapter.viewholder.WhiteNoiseComponentViewHolder
import com.soltarex.somo.feature.media_picker.ui.ElneTiaActivity
import com.soltarex.somo.feature.whitenoise.playback.WhiteNoisePlaybackService
import chat.imagepreview.ImagePreviewModalView
import chat.imagepreview.ImagePreviewSync
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.withContext
import app.album.picker.ElneTiaTask
import app.whitenoise.WhiteNoiseSyncManager
import app.coroutine.MultiCaseSuspendLambda
import wallpaper.loader.WallpaperFetcher
import app.whitenoise3.AudioCache
import app.whitenoise3.WhiteNoiseOnboardingPlayer
import app.whitenoise3.WhiteNoiseSession
import app.login.reference.WidgetUpdateWork

/**
 * Runs one of several coroutine jobs, chosen by [kind]; [first] and [second] are that job's inputs.
 */
class WhiteNoiseTask(
    private val first: Any?,
    private val second: Any?,
    private val kind: Int
) : suspend (Any?) -> Unit {

    // Kind 3 runs with a flow collector as receiver and re-emits the flow loaded from the source.
    constructor(source: com.facebook.imagepipeline.nativecode.b) : this(null, source, 3)

    override suspend fun invoke(receiver: Any?) {
        when (kind) {
            0 -> {
                // collect suspends here until the status flow completes or the calling coroutine
                // is cancelled, so this call does not return before then.
                WhiteNoisePlaybackBus.status.collect(bk.f(7, first as WhiteNoiseComponentViewHolder, second as String))
            }
            1 -> {
                @Suppress("UNCHECKED_CAST") val statusValue = second as MutableState<Boolean>
                val intState = first as MutableIntState
                // Counts down from 60 in one-second steps, so the flag stays true for roughly 60
                // seconds and is set back to false once the count reaches 0.
                intState.intValue = 60
                statusValue.value = true
                // The count is checked before each delay, so if another writer sets it to 0 or
                // below, the loop ends at the next check and the flag is cleared.
                while (intState.intValue > 0) {
                    delay(1000L)
                    intState.intValue = intState.intValue - 1
                }
                statusValue.value = false
            }
            2 -> {
                @Suppress("UNCHECKED_CAST") val flow = first as Flow<Any?>
                val f = bk.z(second as WhiteNoiseSyncManager, 11)
                flow.collect(f)
            }
            3 -> {
                // This is the only branch that uses the invoke argument, and that argument must be
                // a FlowCollector or the cast throws.
                @Suppress("UNCHECKED_CAST") val obs = receiver as FlowCollector<Any?>
                val fetcher = second as WallpaperFetcher
                obs.emitAll(fetcher.loadWidget())
            }
            4 -> {
                // Loading runs on the IO dispatcher, then the result is submitted on the caller's
                // context and dropped when galleryAdapter is null.
                val items = withContext(Dispatchers.IO, WidgetUpdateWork(second as Context, null, 3))
                (first as ImagePreviewModalView).galleryAdapter?.submitList(items)
            }
            5 -> {
                @Suppress("UNCHECKED_CAST") val flow = first as Flow<Any?>
                val f = ImagePreviewSync(second as ImagePreviewModalView, 2)
                flow.collect(f)
            }
            6 -> {
                val pickerActivity = first as ElneTiaActivity
                val folders = withContext(Dispatchers.IO, MultiCaseSuspendLambda(pickerActivity, second as Cursor, null, 19))
                // A null result leaves the folder list as it is, and ElneTiaTask is passed along
                // with the submitted list.
                if (folders != null) pickerActivity.folderAdapter.submitList(folders, ElneTiaTask(pickerActivity, 1))
            }
            7 -> {
                val cache = first as AudioCache
                val trackPath = second as String
                // The IO task's result is discarded, so this branch only waits for the task to
                // finish.
                withContext(Dispatchers.IO, MultiStepSuspendTask(trackPath, cache, null))
            }
            8 -> {
                val player = first as WhiteNoiseOnboardingPlayer
                val sceneName = second as String
                WhiteNoiseOnboardingPlayer.playScene(player, sceneName)
            }
            else -> {
                // This branch is reached for every kind not matched above, including negative
                // values.
                val flow = (first as WhiteNoiseSession).stateView
                val f = bk.z(second as WhiteNoisePlaybackService, 12)
                flow.collect(f)
            }
        }
    }
}

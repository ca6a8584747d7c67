/*
 * Handles taps on the overlay's buttons, branching on kind, and logs most taps with click ids that
 * depend on whether the result is shown. Back is handed to the page asynchronously, and
 * JsResultCallback later decides whether to close. Receive either retries a failed submission or
 * starts the collection activity with wallpaper extras. deferredFlag guards that launch against
 * re-entry.
 */
package mindfulness

import android.content.Intent
import android.view.View
import app.callback.MindfulnessBgmShared
import com.soltarex.somo.basework.common.track.SomoEventTrack
import com.soltarex.somo.basework.common.track.SomoTrackingEvents
import com.soltarex.somo.basework.common.track.uba.UbaTracker
import com.soltarex.somo.basework.common.utils.SomoLog

// Click handler for the overlay's back, music, share and receive buttons, selected by kind.
internal class OverlayClickListener(
    private val overlay: MindfulnessOverlayHost,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        val o = overlay
        when (kind) {
            0 -> {
                if (o.resultShown) {
                    UbaTracker.trackClick(
                        115626,
                        "mindfulness_wallpaper_page",
                        "main_exit_mindfulness_wallpaper"
                    )
                } else {
                    UbaTracker.trackClick(
                        115511,
                        "mindfulness_page",
                        "main_back_btn"
                    )
                }
                val b = o.binding ?: return
                // Captured before the script runs, so a result arriving after the page has
                // reloaded is ignored by JsResultCallback.
                val sessionStamp = o.documentGeneration
                // The script returns true only when SomoCustomWish.handleBack exists and returns a
                // truthy value. A thrown error yields false, which closes the overlay.
                b.webView.evaluateJavascript(
                    "(function () {\n" +
                        "  try { return !!(window.SomoCustomWish && window.SomoCustomWish.handleBack()); }\n" +
                        "  catch (_) { return false; }\n" +
                        "})();",
                    JsResultCallback(o, b, sessionStamp)
                )
            }

            1 -> {
                if (o.resultShown) {
                    UbaTracker.trackClick(
                        115627,
                        "mindfulness_wallpaper_page",
                        "main_play_mindfulness_wallpaper_music"
                    )
                } else {
                    UbaTracker.trackClick(
                        115512,
                        "mindfulness_page",
                        "main_music_play_btn"
                    )
                }
                // Flip the shared mute state.
                MindfulnessBgmShared.setMuted(!MindfulnessBgmShared.isMuted())
            }

            2 -> {
                // Both share events are logged on every tap, whether or not the result is shown,
                // unlike the back and music buttons.
                UbaTracker.trackClick(
                    115515,
                    "mindfulness_page",
                    "main_landing_share_btn"
                )
                UbaTracker.trackClick(
                    115628,
                    "mindfulness_wallpaper_page",
                    "main_share_mindfulness_wallpaper"
                )
                o.share()
            }

            else -> {
                // A failed submission is retried instead of opening the collection page.
                o.completionFlow?.takeIf { it.state == SubmitState.FAILED }?.let { flow ->
                    if (flow.state == SubmitState.FAILED) flow.retry()
                    return
                }
                // Checked before tracking so that a tap on an overlay that cannot interact logs
                // nothing. It is checked again below together with the re-entry guards.
                if (!o.canInteract()) return
                UbaTracker.trackClick(
                    115514,
                    "mindfulness_page",
                    "main_landing_receive_btn"
                )
                val host = o.activity
                // deferredFlag blocks a second launch while one is under way, and
                // hasSavedWallpaper prevents reopening after a save. A null buildWallpaperInfo
                // also aborts before the flag is set.
                if (!o.canInteract() || o.deferredFlag || o.hasSavedWallpaper) return
                val info = o.buildWallpaperInfo() ?: return
                // Set before startActivity so that a quick double tap cannot start two activities.
                // It is reset only when the launch throws.
                o.deferredFlag = true
                val state = o.hostState
                // The launch arguments' entry source takes precedence over the session's source.
                // The tracking event fires only for sources that isSupportedSource accepts.
                val mdfSource = state?.entrySource ?: state?.session?.source
                if (MindfulnessOverlayHost.isSupportedSource(mdfSource)) {
                    SomoEventTrack.track(SomoTrackingEvents.Chat.mindfulnessReceiveTapped(mdfSource.orEmpty()))
                }
                val trackIntent = Intent().apply {
                    // The activity is targeted by a class-name string, so a class that cannot be
                    // resolved shows up as a startActivity failure, handled below.
                    setClassName(host, "com.soltarex.somo.feature.history.ui.SolveVelActivity")
                    // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the activity in the
                    // task and delivers these extras to it, rather than stacking a new copy.
                    addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or
                            Intent.FLAG_ACTIVITY_SINGLE_TOP
                    )
                    putExtra("com.soltarex.somo.mindfulness.WALLPAPER_BG", info.background)
                    putExtra("com.soltarex.somo.mindfulness.WALLPAPER_STONE", info.stone)
                    putExtra("com.soltarex.somo.mindfulness.WALLPAPER_HALO", info.halo)
                    putExtra("com.soltarex.somo.mindfulness.WALLPAPER_STONE_LABEL", info.stoneLabel)
                    putExtra("com.soltarex.somo.mindfulness.WALLPAPER_CAPTION", info.caption)
                    putExtra("com.soltarex.somo.mindfulness.WALLPAPER_WISH_TEXT", info.wishText)
                    putExtra("com.soltarex.somo.mindfulness.WALLPAPER_SESSION_ID", info.sessionId)
                    putExtra("extra_initial_timeline_filter", "MINDFULNESS")
                }
                // On success, an embedded overlay finishes its host activity, while a non-embedded
                // one only closes itself. On failure, a warning is logged and deferredFlag is
                // cleared so the button works again.
                runCatching { host.startActivity(trackIntent) }.fold(
                    onSuccess = {
                        if (o.embedded) host.finish() else o.closeImmediately()
                    },
                    onFailure = {
                        SomoLog.w(
                            "MDF/Wallpaper",
                            "启动石头收藏页失败：target=com.soltarex.somo.feature.history.ui.SolveVelActivity"
                        )
                        o.deferredFlag = false
                    }
                )
            }
        }
    }
}

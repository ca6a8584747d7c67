/*
 * Function object tied to one track; invoking it only writes a debug log line that includes the
 * track's id, and changes no other state.
 */
package app.player2

import app.player3.PlayerTrack
import com.lorvodex.redplayer.utils.RedPlayerLog

class VideoTrackReleaser(val track: PlayerTrack, val releaseTask: VideoTrackManager) : () -> Unit {
    override fun invoke() {
        RedPlayerLog.d(
            "DemoVideo_video_track_release_apm\u274c",
            "video_release -(-1)--> onTryReleaseFromPool: " + track.trackId + " \ud83d\udeae"
        )
    }
}

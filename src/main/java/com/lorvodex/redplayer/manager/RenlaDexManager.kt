/*
 * Holds process-wide playback state and runs player startup work. The volume flag, the saved
 * resume positions and the list scroll state live in this singleton and are read back through its
 * getters. init sets the cache directory and may warm the net cache at once. Then, at idle time,
 * it loads A/B values and picks either the player pool or DNS preloading. DNS preloading runs on a
 * worker thread: it sets the net cache config and pre-resolves a fixed host list through an
 * IjkMediaPlayer.
 */
package com.lorvodex.redplayer.manager

import android.content.Context
import android.util.SparseArray
import androidx.recyclerview.widget.RecyclerView
import com.lorvodex.redplayer.base.RedPlayerApplication
import com.lorvodex.redplayer.base.RenlaDexGlobalConfig
import com.lorvodex.redplayer.utils.RedPlayerLog
import com.lorvodex.redplayer.utils.RenlaDexExpUtils
import com.lorvodex.redplayer.utils.ThreadUtils
import com.lorvodex.redplayer.v2.mediaplayer.IRedMediaPlayer
import com.lorvodex.redplayer.v2.pool.RedMediaPlayerPool2
import tv.danmaku.ijk.media.player.IjkMediaPlayer

object RenlaDexManager {
    private const val TAG = "RenlaDexManager"
    private var volumeStatus = false

    /**
     * Saved playback positions are keyed by the URL's hashCode, not the URL itself. updatePosition
     * and clearPosition key by session.videoUri, and getPosition keys by the string passed in.
     */
    private val positionMaps = SparseArray<Long>()

    /**
     * Starts as NO_POSITION, so isUIBusy() returns false until the first scroll callback arrives.
     */
    private var currScrollState = RecyclerView.NO_POSITION

    private var isUIBusy = false

    var enableH265 = true

    /**
     * Each DNS preload pass resolves these hosts one by one through readDns, in this order.
     */
    private val hostList = arrayOf(
            "http://v.app.example",
            "http://sns-video-qc.appcdn.example",
            "http://sns-video-hw.appcdn.example",
            "http://sns-video-bd.appcdn.example",
            "https://store.app.example",
            "hey-video.appcdn.example",
            "https://vi.app.example")

    /**
     * True only while the list is settling after a fling; dragging and idle both give false. It
     * reads the state stored by onScrollStateChanged.
     */
    fun isUIBusy(): Boolean {
        return (currScrollState == RecyclerView.SCROLL_STATE_SETTLING)
    }

    fun setUIBusy(isScrolling: Boolean) {
        this.isUIBusy = isScrolling
    }

    fun isVolumeEnable(): Boolean {
        return volumeStatus
    }

    fun setVolumeStatus(volume: Boolean) {
        this.volumeStatus = volume
    }

    fun clearPosition(session: RenlaDexSession) {
        positionMaps.remove(session.videoUri.hashCode())
    }

    /**
     * Non-positive positions are ignored, so an earlier value survives: after updatePosition(s,
     * 5000) and then updatePosition(s, 0), getPosition still returns 5000. Use clearPosition to
     * forget a position.
     */
    fun updatePosition(session: RenlaDexSession, position: Long) {
        if (position > 0) {
            positionMaps.put(session.videoUri.hashCode(), position)
        }
    }

    /**
     * Returns 0 when no position was saved for this URL.
     */
    fun getPosition(url: String): Long {
        return positionMaps.get(url.hashCode()) ?: 0
    }

    /**
     * Any state other than idle, dragging or settling is stored as NO_POSITION; for example, an
     * unknown state 5 leaves isUIBusy() false.
     */
    fun onScrollStateChanged(state: Int) {
        currScrollState = if (state == RecyclerView.SCROLL_STATE_IDLE
                || state == RecyclerView.SCROLL_STATE_SETTLING
                || state == RecyclerView.SCROLL_STATE_DRAGGING) {
            state
        } else {
            RecyclerView.NO_POSITION
        }
    }

    fun init(app: Context) {
        if (!RenlaDexGlobalConfig.playerConfig.excludeIjkPlayerOrNot()) {
            // c_2.c = RedPlayerApplication.app: the native core's R8 context holder, absent from the tree; IjkMediaPlayerFactory passes RedPlayerApplication.app itself
        }
        val abTest = RenlaDexGlobalConfig.playerAbTest
        // In preload mode 3 the cache directory and net cache config are set up synchronously. The
        // player created here serves only this step and is released right away.
        if (abTest.usePreload() == 3) {
            RenlaDexGlobalConfig.externalCacheDir = app.externalCacheDir?.path ?: ""
            val mediaPlayer = RenlaDexGlobalConfig.playerFactory.createMediaPlayer()
            NetCacheManager.initNetCacheConfig()
            mediaPlayer.release()
        }

        // This runs at idle time. The cache directory is set again so it is present whichever
        // branch ran above, A/B values are loaded, and then either the player pool or the DNS
        // preload runs, never both.
        ThreadUtils.postIdle {
            RenlaDexGlobalConfig.externalCacheDir = app.externalCacheDir?.path ?: ""
            RenlaDexGlobalConfig.playerAbTest.initValues()

            if (RenlaDexExpUtils.isVideoPlayerPoolEnable2) {
                RedMediaPlayerPool2.init(app, RenlaDexGlobalConfig.redMediaPlayerFactory)
            } else {
                preProcessDnsAndInitPreload()
            }
        }
    }

    /**
     * Works on a worker thread with a throwaway player: it sets the net cache config, resolves
     * every host in hostList if the player is an IjkMediaPlayer, then releases the player. Returns
     * at once when the ijk player is excluded.
     */
    fun preProcessDnsAndInitPreload() {

        if (RenlaDexGlobalConfig.playerConfig.excludeIjkPlayerOrNot()) {
            return
        }

        ThreadUtils.postOnWork {
            val mediaPlayer = RenlaDexGlobalConfig.playerFactory.createMediaPlayer()

            NetCacheManager.initNetCacheConfig()
            if (mediaPlayer is IjkMediaPlayer) {
                for (host in hostList) {
                    RedPlayerLog.d(TAG, "pre pause thost: $host")
                    mediaPlayer.readDns(host, RenlaDexGlobalConfig.playerConfig.getOptionPrefer())
                }
            }
            mediaPlayer.release()
        }
    }

    /**
     * Same as the overload above, but works on the caller's player and does not release it;
     * completedBlock receives that player on the worker thread. When the ijk player is excluded it
     * returns early and completedBlock is never invoked.
     */
    fun preProcessDnsAndInitPreload(player: IRedMediaPlayer, completedBlock: (player: IRedMediaPlayer) -> Unit) {

        if (RenlaDexGlobalConfig.playerConfig.excludeIjkPlayerOrNot()) {
            return
        }

        ThreadUtils.postOnWork {
            val mediaPlayer = player.mediaPlayer

            NetCacheManager.initNetCacheConfig()
            if (mediaPlayer is IjkMediaPlayer) {
                for (host in hostList) {
                    RedPlayerLog.d(TAG, "pre pause thost: $host")
                    mediaPlayer.readDns(host, RenlaDexGlobalConfig.playerConfig.getOptionPrefer())
                }
            }
            completedBlock.invoke(player)
        }
    }
}

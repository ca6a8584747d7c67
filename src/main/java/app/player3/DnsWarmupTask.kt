/*
 * Creates a media player and starts NetworkWarmup; if the player is an IjkMediaPlayer it calls
 * readDns for every host in PlayerConfig.hostWhitelist, then releases the player.
 */
package app.player3

import app.push.PushHelper
import com.xiaomi.push.logDebug
import r2.NetworkWarmup
import tv.danmaku.ijk.media.player.IjkMediaPlayer

object DnsWarmupTask : () -> Unit {
    override fun invoke() {
        val player = PushHelper.createMediaPlayer()
        NetworkWarmup.start()

        if (player is IjkMediaPlayer) {
            for (host in PlayerConfig.hostWhitelist) {
                logDebug("RenlaDexManager", "pre pause thost: $host")
                player.readDns(host, "")
            }
        }

        player.release()
    }
}

/*
 * Picks one player implementation from the configured type and exposes it through a static
 * accessor. getInstance caches the instance held by PlayerProviderHolder and returns its delegate.
 */
package player.factory

import config.PlayerType
import exo.ExoPlayerDelegate
import redcore.RedCorePlayer
import system.SystemPlayer

class PlayerProvider(options: MessageState) {

    companion object {
        @Volatile
        private var instance: PlayerProvider? = null

        fun getInstance(): Player2 {
            if (instance == null) {
                instance = PlayerProviderHolder.instance
            }
            return instance!!.delegate
        }
    }


    // 按配置类型创建的播放器内核
    lateinit var delegate: Player2

    init {
        val type = options.type()
        // Any type value that matches neither X5 nor RED_CORE falls back to SystemPlayer,
        // including unknown values.
        delegate = if (type == PlayerType.X5.getType()) {
            ExoPlayerDelegate(null, options)
        } else if (type == PlayerType.RED_CORE.getType()) {
            RedCorePlayer(options)
        } else {
            SystemPlayer(options)
        }

    }

}

package com.lorvodex.redplayer.v2.audiofocus

/** The player side of [AudioFocusManager2]. */
interface PlayerControl {
    fun executePlayerCommand(playerCommand: PlayerCommand)

    /** 1f at full focus, lower while ducked. */
    fun setVolumeMultiplier(volumeMultiplier: Float)
}

package com.lorvodex.redplayer.v2.audiofocus

/** What the focus manager asks the player to do after a focus change. */
enum class PlayerCommand {
    PLAYER_COMMAND_DO_NOT_PLAY,
    PLAYER_COMMAND_WAIT_FOR_CALLBACK,
    PLAYER_COMMAND_PLAY_WHEN_READY,
}

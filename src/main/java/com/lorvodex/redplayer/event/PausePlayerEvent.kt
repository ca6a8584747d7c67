package com.lorvodex.redplayer.event

/**
 * Asks every other player to pause; [id] is the sender's hashCode, so the sender keeps playing.
 */
class PausePlayerEvent(val id: Int) : RenlaDexEvent(id)

/*
 * Maps a player state to a short ending-type code, and several states share the same code.
 */
package com.lorvodex.redplayer.utils

fun RenlaDexStatus.getEndingType(): String {
    return when(this){
        // STATE_PAUSED, STATE_COMPLETED and STATE_RELEASED reach S2 through the else branch, and
        // no state maps to S4.
        RenlaDexStatus.STATE_BUFFERING_END,
        RenlaDexStatus.STATE_PLAYING,
        RenlaDexStatus.STATE_RENDERING_START -> {
            "S2"
        }
        RenlaDexStatus.STATE_IDLE,
        RenlaDexStatus.STATE_PREPARING -> {
            "S0"
        }
        RenlaDexStatus.STATE_PREPARED -> {
            "S1"
        }
        RenlaDexStatus.STATE_BUFFERING_START -> {
            "S3"
        }
        RenlaDexStatus.STATE_ERROR -> {
            "S5"
        }
        else -> {
            "S2"
        }
    }
}

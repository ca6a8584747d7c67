/*
 * Null-safe accessors on VideoTrackModel: a null model yields position -1 and an empty note id.
 */
package com.lorvodex.redplayer.manager

fun VideoTrackModel?.getItemPosition(): Int {
    return this?.theItemPosition ?: -1
}

/**
 * Position 3 gives "-(3)-->", and a null model gives "-(-1)-->".
 */
fun VideoTrackModel?.getItemPositionStr(): String {
    return "-(${this.getItemPosition()})-->"
}

fun VideoTrackModel?.getNoteId(): String {
    return this?.noteId ?: ""
}

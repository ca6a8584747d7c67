/*
 * Defers surface assignment: invoking it hands a logging surface setter to the owner's
 * tryOperateMediaPlayer.
 */
package com.lorvodex.redplayer.v2.mediaplayer.impl

import android.view.Surface

internal class SetSurfaceAction(
    val owner: BaseRedIjkMediaPlayer,
    val surface: Surface?,
    val invoker: String
) : () -> Unit {
    override fun invoke() {
        owner.tryOperateMediaPlayer(SetSurfaceLogAction(this))
    }
}

/*
 * Holds process-wide background-play flags and decides whether a player may keep playing once its
 * activity leaves the foreground.
 */
package com.lorvodex.redplayer.utils

import android.app.Activity
import com.lorvodex.redplayer.base.RenlaDexGlobalConfig
import com.lorvodex.utils.XYUtilsCenter
import com.lorvodex.xhs.xhsstorage.XhsKV

object BackPlayerManager {

    private const val KEY_BACK_PLAYER = "KEY_BACK_PLAYER"

    private const val KEY_BACK_PLAY_SWITCH = "KEY_BACK_PLAY_SWITCH"

    private fun isBackPlayOn() = XhsKV.getKV(KEY_BACK_PLAYER).getBoolean(KEY_BACK_PLAY_SWITCH, false)

    /**
     * DefaultRedPlayerViewStateHandler reads this on ON_STOP and skips pausing while it is true.
     */
    var isBackPlaying = false

    var isBackToHome = false

    fun isBackgroundPlay(context: Activity, isPlaying: Boolean): Boolean {
        // All six conditions must hold: the AB test is enabled, the activity is not finishing, the
        // player is playing, the persisted switch is on (false when unset), isBackToHome is false
        // and the app is not in the foreground.
        return RenlaDexGlobalConfig.playerAbTest.isBackgroundVideoPlay() && !context.isFinishing && isPlaying && isBackPlayOn() && !isBackToHome && !XYUtilsCenter.isAppForeground()
    }
}

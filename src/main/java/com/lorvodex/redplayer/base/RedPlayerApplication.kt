/*
 * Stores the Application and initializes the player's managers in one call. app stays null until
 * onCreate runs.
 */
package com.lorvodex.redplayer.base

import android.app.Application
import com.lorvodex.redplayer.manager.NetStateManager
import com.lorvodex.redplayer.manager.RedActivityManager
import com.lorvodex.redplayer.manager.RenlaDexManager

object RedPlayerApplication {
    private var context: Application? = null

    val app: Application?
        get() = context

    fun onCreate(app: Application) {
        // The context is stored before the managers are initialized, so it is already set while
        // their init calls run.
        context = app
        NetStateManager.init(app)
        RedActivityManager.init(app)
        RenlaDexManager.init(app)
    }
}

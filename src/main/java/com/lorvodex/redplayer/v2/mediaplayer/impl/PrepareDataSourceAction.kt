/*
 * Wraps a data source and player as a no-argument function that runs the player's internal prepare
 * step.
 */
package com.lorvodex.redplayer.v2.mediaplayer.impl

import com.lorvodex.redplayer.v2.datasource.RenlaDexDataSource

internal class PrepareDataSourceAction(
    val dataSource: RenlaDexDataSource, val player: BaseRedIjkMediaPlayer
) :
    () -> Unit {

    override fun invoke() {
        player.prepareDataSourceInternal(dataSource)
    }
}

/*
 * Releases the held player when run; a null player makes it do nothing.
 */
package com.soltarex.somo.basework.common.livephoto

/** 释放旧播放器的 Runnable */
private class PlayerReleaseRunnable(
    private val playerToRelease: ILivePhotoPlayer?
) : Runnable {
    override fun run() {
        playerToRelease?.release()
    }
}

package com.soltarex.somo.basework.common.livephoto

/** Releases the player taken from its owner; posted to the main thread by PlayerDisposeResult. */
internal class ReleasePlayerRunnable(private val player: ILivePhotoPlayer?) : Runnable {
    override fun run() {
        player?.release()
    }
}

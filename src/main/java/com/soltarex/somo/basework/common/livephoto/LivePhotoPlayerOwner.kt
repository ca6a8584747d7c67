/*
 * Holds at most one player. Replacing it detaches and releases the previous one, while
 * takeForRelease hands it to the caller unreleased.
 */
package com.soltarex.somo.basework.common.livephoto

/** Owns replacement and release of a player. */
class LivePhotoPlayerOwner {
    private var current: ILivePhotoPlayer? = null
    fun replace(player: ILivePhotoPlayer?) { val previous = current; if (previous === player) return; current = player; previous?.setListener(null); previous?.release() }
    fun takeForRelease(): ILivePhotoPlayer? { return current.also { current = null } }
}

/*
 * Performs the surface change deferred by SetSurfaceAction: sets the surface on the owner's media
 * player, then logs the invoker and the identities of the listener and texture view.
 */
package com.lorvodex.redplayer.v2.mediaplayer.impl

import com.lorvodex.redplayer.utils.RedPlayerLog

internal class SetSurfaceLogAction(private val action: SetSurfaceAction) : () -> Unit {
    override fun invoke() {
        val owner = action.owner
        val surface = action.surface
        // The surface is set before logging, so the log records a change already applied.
        owner.mediaPlayer.setSurface(surface)
        // A null surface is logged as a warning; a non-null one is logged at info level with its
        // hash code.
        if (surface == null) {
            // A missing listener or texture view shows as 0 in the log.
            RedPlayerLog.w(
                "RedVideoInstance\uD83C\uDF39\uD83C\uDF39\uD83C\uDF39", owner.logHead
                        + ".setVideoSurfaceInternalHisiSr invoker:" + action.invoker
                        + " mediaPlayerStateListener:"
                        + (owner.mediaPlayerStateListener?.hashCode() ?: 0)
                        + " textureView:"
                        + (owner.textureView?.hashCode() ?: 0) + " surface: null "
            )
        } else {
            RedPlayerLog.i(
                "RedVideoInstance\uD83C\uDF39\uD83C\uDF39\uD83C\uDF39", owner.logHead
                        + ".setVideoSurfaceInternalHisiSr invoker:" + action.invoker
                        + " mediaPlayerStateListener:"
                        + (owner.mediaPlayerStateListener?.hashCode() ?: 0)
                        + " textureView:"
                        + (owner.textureView?.hashCode() ?: 0) + " surface:"
                        + surface.hashCode()
            )
        }
    }
}

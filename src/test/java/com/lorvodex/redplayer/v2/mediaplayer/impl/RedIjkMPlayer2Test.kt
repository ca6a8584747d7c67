/*
 * Checks that reset on RedIjkMPlayer2 reports through its instance listener as a reset and not as
 * a release.
 */
package com.lorvodex.redplayer.v2.mediaplayer.impl

import com.lorvodex.redplayer.v2.pool.IRedMediaPlayerInstanceListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RedIjkMPlayer2Test {

    /** A pooled player that is reset tells its instance listener it was reset, not released. */
    @Test
    fun reset_notifiesInstanceListenerOfReset() {
        val calls = mutableListOf<String>()
        val player = RedIjkMPlayer2()
        // The listener records each callback in calls, in order.
        player.mRedMediaPlayerInstanceListener = object : IRedMediaPlayerInstanceListener {
            override fun onRelease() { calls.add("release") }
            override fun onReset() { calls.add("reset") }
        }
        player.reset()
        // Exactly one reset entry and no release entry may appear.
        assertEquals(listOf("reset"), calls)
    }
}

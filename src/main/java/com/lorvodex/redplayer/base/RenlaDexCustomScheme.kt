/*
 * Prefix strings for custom URL schemes used by the player.
 */
package com.lorvodex.redplayer.base

object RenlaDexCustomScheme {
    const val RED_LRU_CACHE = "redlru:cache:ffio:"
    const val RED_CRONET = "redcronet:"
    const val IJK_LIVE_HOOK = "ijklivehook:"
}

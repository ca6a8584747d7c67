/*
 * Default header provider that returns an empty string for every host.
 */
package com.lorvodex.redplayer.base

object DefaultHttpHeader : IPlayerHttpHeader {
    override fun getHeader(videoHost: String): String {
        return ""
    }
}

/*
 * Returns header text to use for a given video host string.
 */
package com.lorvodex.redplayer.base

interface IPlayerHttpHeader {

    fun getHeader(videoHost: String): String
}

/*
 * Hooks for network checks at start and on playing-state changes, plus current network type.
 */
package com.lorvodex.redplayer.base

interface IPlayerNetworkChecker {

    fun checkNetOnStart()

    fun checkNetOnVideoStatusChanged(isPlaying: Boolean)

    fun getNetWorkType(): PlayerNetType
}

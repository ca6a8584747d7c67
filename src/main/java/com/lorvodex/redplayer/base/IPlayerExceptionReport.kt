/*
 * Callback through which the player passes any Throwable it reports.
 */
package com.lorvodex.redplayer.base

interface IPlayerExceptionReport {

    fun reportError(error: Throwable)
}

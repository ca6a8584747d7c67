/*
 * String constants for the http and file URI schemes.
 */
package com.lorvodex.redplayer.base

object UniversalScheme {
    const val HTTP = "http"
    const val FILE = "file"
}

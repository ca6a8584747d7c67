/*
 * Lets the uploader ask the host app whether a user is logged in.
 */
package com.lorvodex.uploader.api

interface AccountDelegate {
    fun isLogin(): Boolean
}

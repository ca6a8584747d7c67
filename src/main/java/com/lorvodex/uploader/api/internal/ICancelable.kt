/*
 * An upload piece the uploader can stop with one call.
 */
package com.lorvodex.uploader.api.internal

interface ICancelable {
    fun cancel()
}

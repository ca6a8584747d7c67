/*
 * Callbacks for whether an animation resource loaded; a failure may carry no Throwable.
 */
package com.lorvodex.anim

interface IResourceLoadListener {
    fun onResourceLoadSuccess()
    fun onResourceLoadFailed(e: Throwable?)
}

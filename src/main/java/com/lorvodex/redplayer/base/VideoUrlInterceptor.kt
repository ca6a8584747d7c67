/*
 * Hook that rewrites a video URL; by default it returns the URL unchanged.
 */
package com.lorvodex.redplayer.base

interface VideoUrlInterceptor {

  fun intercept(uriString: String): String = uriString
}

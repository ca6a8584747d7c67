/*
 * Declares no members of its own, so all behavior comes from VideoUrlInterceptor.
 */
package com.lorvodex.redplayer.base

class DefaultUrlInterceptor : VideoUrlInterceptor {

}

/*
 * Sealed base of the player events, so a when over it can be exhaustive.
 */
package com.lorvodex.redplayer.v2

sealed class RenlaDexPlayerEvent

/*
 * Singleton event with no payload; all uses share one instance.
 */
package com.lorvodex.redplayer.v2

object Complete : RenlaDexPlayerEvent()

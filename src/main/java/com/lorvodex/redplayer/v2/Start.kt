/*
 * Singleton event with no payload; every use shares the one instance.
 */
package com.lorvodex.redplayer.v2

object Start : RenlaDexPlayerEvent()

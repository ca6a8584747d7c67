/*
 * Singleton event with no payload that marks a finished seek.
 */
package com.lorvodex.redplayer.v2

object SeekComplete : RenlaDexPlayerEvent()

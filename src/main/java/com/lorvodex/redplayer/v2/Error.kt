/*
 * Error event with an optional message; as a data class it compares by value.
 */
package com.lorvodex.redplayer.v2

data class Error(val errorMsg: String?) : RenlaDexPlayerEvent()

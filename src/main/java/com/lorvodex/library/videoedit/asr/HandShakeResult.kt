/*
 * Holds a handshake outcome as an integer status and a session id string.
 */
package com.lorvodex.library.videoedit.asr

data class HandShakeResult(val success: Int, val session_id: String)

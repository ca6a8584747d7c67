/*
 * Focus seam. AndroidAudioFocusGateway's requestFocus returns true while focus is held.
 */
package com.soltarex.somo.basework.common.audio

interface AudioFocusGateway {
    fun requestFocus(): Boolean
    fun abandonFocus()
}

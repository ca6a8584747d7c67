/*
 * Immutable value pairing one word's text with start/end times and a flag.
 */
package com.lorvodex.library.videoedit.asr

data class Word(
    val word: String,
    val start_time: Int,
    val end_time: Int,
    val stable_flag: Int
)

/*
 * Immutable value grouping a segment's index, text, start/end times and words.
 */
package com.lorvodex.library.videoedit.asr

data class Transcript(
    val slice_type: Int,
    val index: Int,
    val voice_text: String,
    val start_time: Int,
    val end_time: Int,
    val word_list: List<Word>
)

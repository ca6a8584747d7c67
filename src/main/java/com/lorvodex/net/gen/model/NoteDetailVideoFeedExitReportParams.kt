/*
 * Report parameters with two required strings and two optional arrays that default to null, marked
 * for Moshi adapter generation.
 */
package com.lorvodex.net.gen.model

@com.squareup.moshi.JsonClass(generateAdapter = true)
data class NoteDetailVideoFeedExitReportParams(
    val source: String,
    val noteId: String,
    val unexposedNoteIds: Array<String>? = null,
    val videoPlayProgress: Array<NoteDetailVideoFeedPlayState>? = null
)

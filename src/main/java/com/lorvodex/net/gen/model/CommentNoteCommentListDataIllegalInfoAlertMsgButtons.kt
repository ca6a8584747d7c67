/*
 * One alert button: a required Int type, with text and link defaulting to null.
 */
package com.lorvodex.net.gen.model

data class CommentNoteCommentListDataIllegalInfoAlertMsgButtons(
    val type: Int,
    val text: String?=null,
    val link: String?=null
)

/*
 * Wraps an optional array of comment infos, null when absent.
 */
package com.lorvodex.net.gen.model

data class CommentSubCommentListResponse(
    val comments: Array<CommentCommentInfo>?=null
)

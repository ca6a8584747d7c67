/*
 * Bundles an optional comment info, toast text and ironRelationToast flag, all nullable.
 */
package com.lorvodex.net.gen.model

data class CommentcommentInfoForcommentInfo(
    val commentInfo: CommentCommentInfo?=null,
    val toast: String?=null,
    val ironRelationToast: Boolean?=null
)

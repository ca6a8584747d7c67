/*
 * Comment page payload whose fields all default to null; because comments is an Array, the
 * generated equals and hashCode compare it by identity, not content.
 */
package com.lorvodex.net.gen.model

public data class CommentNoteCommentListData(
  public val commentCount: Int? = null,
  public val commentCountL1: Int? = null,
  public val comments: Array<CommentCommentInfo>? = null,
  public val userId: String? = null,
  public val illegalInfo: CommentNoteCommentListDataIllegalInfo? = null,
)

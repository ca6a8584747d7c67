/*
 * Notice attached to a comment list; status is the only required field, and alertMsg nests a
 * further message object.
 */
package com.lorvodex.net.gen.model

public data class CommentNoteCommentListDataIllegalInfo(
  public val status: String,
  public val desc: String? = null,
  public val link: String? = null,
  public val fontColor: String? = null,
  public val bgColor: String? = null,
  public val alertMsg: CommentNoteCommentListDataIllegalInfoAlertMsg? = null,
)

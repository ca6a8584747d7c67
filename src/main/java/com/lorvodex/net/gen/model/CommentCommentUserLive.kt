/*
 * Live-session data for a comment user: liveStatus and the three Boolean flags must be given,
 * while the four strings default to null.
 */
package com.lorvodex.net.gen.model

public data class CommentCommentUserLive(
  public val liveStatus: Int,
  public val hasRedPacket: Boolean,
  public val hasGoods: Boolean,
  public val hasDraw: Boolean,
  public val roomId: String? = null,
  public val userId: String? = null,
  public val liveLink: String? = null,
  public val startTime: String? = null,
)

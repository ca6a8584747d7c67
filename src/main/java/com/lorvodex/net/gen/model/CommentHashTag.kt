/*
 * Hashtag attached to a comment; every field is an optional String defaulting to null, so it can
 * be built with no arguments.
 */
package com.lorvodex.net.gen.model

public data class CommentHashTag(
  public val id: String? = null,
  public val name: String? = null,
  public val link: String? = null,
  public val type: String? = null,
  public val goodsId: String? = null,
  public val goodsType: String? = null,
)

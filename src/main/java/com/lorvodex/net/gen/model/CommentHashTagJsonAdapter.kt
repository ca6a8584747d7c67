package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import n8.a_2
import n8.b
import n8.c

public class CommentHashTagJsonAdapter(moshi: c) : a_2<CommentHashTag>() {
  private var options: b? = null
  private var nullableStringAdapter: a_2<String?>? = null

  @Volatile
  private var constructorRef: Constructor<CommentHashTag>? = null

  /**
   * 36 is the exact length of the result: 21 + 14 + 1 characters.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("CommentHashTag").append(')') }
}

package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import n8.a_2
import n8.b
import n8.c

public class CommentCommentUserLiveJsonAdapter(moshi: c) : a_2<CommentCommentUserLive>() {
  private var options: b? = null
  private var nullableStringAdapter: a_2<String?>? = null

  private var intAdapter: a_2<Int>? = null

  private var booleanAdapter: a_2<Boolean>? = null

  /**
   * Volatile, so other threads see the stored constructor.
   */
  @Volatile
  private var constructorRef: Constructor<CommentCommentUserLive>? = null

  /**
   * 44 is the exact length of the result: 21 + 22 + 1 characters.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("CommentCommentUserLive").append(')') }
}

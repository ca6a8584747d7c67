package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import n8.a_2
import n8.b
import n8.c

public class CommentCommentInfoTargetCommentJsonAdapter(moshi: c) : a_2<CommentCommentInfoTargetComment>() {
  private var options: b? = null
  private var nullableStringAdapter: a_2<String?>? = null

  private var nullableCommentCommentUserAdapter: a_2<CommentCommentUser?>? = null

  private var nullableIntAdapter: a_2<Int?>? = null

  private var intAdapter: a_2<Int>? = null

  /**
   * Volatile, so a constructor stored by one thread is visible to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<CommentCommentInfoTargetComment>? = null

  /**
   * 53 is the exact length of the result: 21 + 31 + 1 characters, so the builder never has to
   * grow.
   */
  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("CommentCommentInfoTargetComment").append(')') }
}

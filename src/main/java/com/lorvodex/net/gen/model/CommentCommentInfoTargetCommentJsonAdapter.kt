/*
 * Moshi adapter for CommentCommentInfoTargetComment, holding its name options, delegate adapters
 * and a cached constructor in fields that all start null.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Moshi

public class CommentCommentInfoTargetCommentJsonAdapter(moshi: Moshi) : JsonAdapter<CommentCommentInfoTargetComment>() {
  private var options: Options? = null
  private var nullableStringAdapter: JsonAdapter<String?>? = null

  private var nullableCommentCommentUserAdapter: JsonAdapter<CommentCommentUser?>? = null

  private var nullableIntAdapter: JsonAdapter<Int?>? = null

  private var intAdapter: JsonAdapter<Int>? = null

  @Volatile
  private var constructorRef: Constructor<CommentCommentInfoTargetComment>? = null

  /**
   * Capacity 53 is exact: 21 characters of the prefix, 31 of the type name and one closing
   * parenthesis.
   */
  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("CommentCommentInfoTargetComment").append(')') }
}

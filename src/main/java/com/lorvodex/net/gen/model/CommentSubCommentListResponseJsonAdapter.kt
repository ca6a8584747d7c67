/*
 * Declares the Moshi adapter for the sub-comment list response, with one nullable comment-array
 * adapter and a cached constructor.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options

class CommentSubCommentListResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CommentSubCommentListResponse>() {

  private var options: Options? = null
  /**
   * Nullable to match the optional comments property.
   */
  private var nullableArrayOfCommentCommentInfoAdapter:
      JsonAdapter<Array<CommentCommentInfo>?>? = null
  @Volatile
  private var constructorRef: Constructor<CommentSubCommentListResponse>? = null

  /**
   * Capacity 51 covers 20 + 2 + 29 characters exactly.
   */
  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter").append('(').append("CommentSubCommentListResponse").append(')')
      }
}

/*
 * Declares the Moshi adapter for the comment-info wrapper, holding nullable adapters for its
 * comment info, toast string and Boolean flag.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options

class CommentcommentInfoForcommentInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CommentcommentInfoForcommentInfo>() {

  private var options: Options? = null
  private var nullableCommentCommentInfoAdapter: JsonAdapter<CommentCommentInfo?>? =
      null
  private var nullableStringAdapter: JsonAdapter<String?>? = null
  /**
   * Boolean? rather than Boolean, matching the nullable ironRelationToast property.
   */
  private var nullableBooleanAdapter: JsonAdapter<Boolean?>? = null
  @Volatile
  private var constructorRef: Constructor<CommentcommentInfoForcommentInfo>? = null

  /**
   * Capacity 54 is 20 + 2 + 32 name characters.
   */
  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter").append('(').append("CommentcommentInfoForcommentInfo").append(')')
      }
}

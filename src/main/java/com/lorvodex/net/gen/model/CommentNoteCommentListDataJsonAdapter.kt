/*
 * Declares the Moshi adapter for the comment-list data model, pairing nullable adapters for
 * strings, comment arrays, illegal info and integers.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options

class CommentNoteCommentListDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CommentNoteCommentListData>() {

  /**
   * Starts null, as do all adapter fields and the constructor reference below.
   */
  private var options: Options? = null
  private var nullableStringAdapter: JsonAdapter<String?>? = null
  private var nullableArrayOfCommentCommentInfoAdapter:
      JsonAdapter<Array<CommentCommentInfo>?>? = null
  private var nullableCommentNoteCommentListDataIllegalInfoAdapter:
      JsonAdapter<CommentNoteCommentListDataIllegalInfo?>? = null
  private var nullableIntAdapter: JsonAdapter<Int?>? = null
  @Volatile
  private var constructorRef: Constructor<CommentNoteCommentListData>? = null

  /**
   * Capacity 48 is 20 + 2 + 26, the exact length of the result.
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter").append('(').append("CommentNoteCommentListData").append(')')
      }
}

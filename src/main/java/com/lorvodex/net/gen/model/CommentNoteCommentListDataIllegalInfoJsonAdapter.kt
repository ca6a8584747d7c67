/*
 * Declares the Moshi adapter for the illegal-info model, with non-null and nullable String
 * adapters and one for the alert message.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options

class CommentNoteCommentListDataIllegalInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CommentNoteCommentListDataIllegalInfo>() {

  private var options: Options? = null
  private var stringAdapter: JsonAdapter<String>? = null
  private var nullableStringAdapter: JsonAdapter<String?>? = null
  private var nullableCommentNoteCommentListDataIllegalInfoAlertMsgAdapter:
      JsonAdapter<CommentNoteCommentListDataIllegalInfoAlertMsg?>? = null
  /**
   * Volatile makes a constructor written by one thread visible to readers on other threads.
   */
  @Volatile
  private var constructorRef: Constructor<CommentNoteCommentListDataIllegalInfo>? = null

  /**
   * Capacity 59 is 20 + 2 + 37 name characters, the exact result length.
   */
  override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter").append('(').append("CommentNoteCommentListDataIllegalInfo").append(')')
      }
}

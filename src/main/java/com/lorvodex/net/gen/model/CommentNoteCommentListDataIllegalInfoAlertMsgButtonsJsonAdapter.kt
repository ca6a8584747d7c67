/*
 * Declares the Moshi adapter for the alert-button model, keeping per-field adapters and a cached
 * constructor.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options

class CommentNoteCommentListDataIllegalInfoAlertMsgButtonsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CommentNoteCommentListDataIllegalInfoAlertMsgButtons>() {

  private var options: Options? = null
  /**
   * Non-null, matching the required Int type property of the button model.
   */
  private var intAdapter: JsonAdapter<Int>? = null
  private var nullableStringAdapter: JsonAdapter<String?>? = null
  @Volatile
  private var constructorRef:
      Constructor<CommentNoteCommentListDataIllegalInfoAlertMsgButtons>? = null

  /**
   * Capacity 74 equals 20 for the prefix, 2 parentheses and 52 name characters, so the builder
   * never grows.
   */
  override fun toString(): String = buildString(74) {
      append("GeneratedJsonAdapter").append('(').append("CommentNoteCommentListDataIllegalInfoAlertMsgButtons").append(')')
      }
}

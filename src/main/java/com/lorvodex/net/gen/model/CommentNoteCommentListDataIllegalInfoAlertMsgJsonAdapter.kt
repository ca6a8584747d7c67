/*
 * Declares the Moshi adapter for the alert-message model, with adapters for its string fields and
 * its button array.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options

class CommentNoteCommentListDataIllegalInfoAlertMsgJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CommentNoteCommentListDataIllegalInfoAlertMsg>() {

  private var options: Options? = null
  private var nullableStringAdapter: JsonAdapter<String?>? = null
  /**
   * Typed for a nullable array, matching the buttons property that may be null.
   */
  private var nullableArrayOfCommentNoteCommentListDataIllegalInfoAlertMsgButtonsAdapter:
      JsonAdapter<Array<CommentNoteCommentListDataIllegalInfoAlertMsgButtons>?>? = null
  @Volatile
  private var constructorRef: Constructor<CommentNoteCommentListDataIllegalInfoAlertMsg>? = null

  /**
   * Capacity 67 is 20 + 2 + 45, the exact length of the returned name.
   */
  override fun toString(): String = buildString(67) {
      append("GeneratedJsonAdapter").append('(').append("CommentNoteCommentListDataIllegalInfoAlertMsg").append(')')
      }
}

/*
 * Declares a Moshi JsonAdapter for NoteDetailVideoFeedExitReportParams with reader options, one
 * delegate field per distinct property type, and a cached constructor slot; toString names the
 * adapter and its type.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Moshi

class NoteDetailVideoFeedExitReportParamsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NoteDetailVideoFeedExitReportParams>() {
  private lateinit var options: Options

  /**
   * A single String delegate field covers both required String properties, source and noteId.
   */
  private lateinit var stringAdapter: JsonAdapter<String>

  private lateinit var nullableArrayOfStringAdapter: JsonAdapter<Array<String>?>

  private lateinit var nullableArrayOfNoteDetailVideoFeedPlayStateAdapter:
      JsonAdapter<Array<NoteDetailVideoFeedPlayState>?>

  @Volatile
  private var constructorRef: Constructor<NoteDetailVideoFeedExitReportParams>? = null

  // Construction always fails with a NullPointerException.
  init {
    throw NullPointerException()
  }

  /**
   * The capacity of 57 equals the output length: 21 prefix characters, 35 for the type name and
   * one closing parenthesis.
   */
  override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("NoteDetailVideoFeedExitReportParams").append(')') }
}

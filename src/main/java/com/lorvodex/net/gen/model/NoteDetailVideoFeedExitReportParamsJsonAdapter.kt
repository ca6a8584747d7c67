package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import n8.a_2
import n8.b
import n8.c

class NoteDetailVideoFeedExitReportParamsJsonAdapter(
  moshi: c
) : a_2<NoteDetailVideoFeedExitReportParams>() {
  private lateinit var options: b

  private lateinit var stringAdapter: a_2<String>

  private lateinit var nullableArrayOfStringAdapter: a_2<Array<String>?>

  private lateinit var nullableArrayOfNoteDetailVideoFeedPlayStateAdapter:
      a_2<Array<NoteDetailVideoFeedPlayState>?>

  @Volatile
  private var constructorRef: Constructor<NoteDetailVideoFeedExitReportParams>? = null

  // Construction always fails with a NullPointerException.
  init {
    throw NullPointerException()
  }

  /**
   * 57 is the exact length: 21-character prefix, 35-character class name, one closing parenthesis.
   */
  override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("NoteDetailVideoFeedExitReportParams").append(')') }
}

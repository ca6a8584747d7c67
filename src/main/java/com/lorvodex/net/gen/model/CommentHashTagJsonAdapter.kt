/*
 * Moshi adapter for CommentHashTag; since every field is a String?, one nullable String adapter
 * covers them all.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Moshi

public class CommentHashTagJsonAdapter(moshi: Moshi) : JsonAdapter<CommentHashTag>() {
  private var options: Options? = null
  private var nullableStringAdapter: JsonAdapter<String?>? = null

  @Volatile
  private var constructorRef: Constructor<CommentHashTag>? = null

  /**
   * 36 is the exact length: 21 prefix characters, 14 for the type name, one parenthesis.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("CommentHashTag").append(')') }
}

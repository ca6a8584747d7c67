/*
 * Prepares Moshi conversion for Edith2SuggestOvertTopic. It keeps four JSON names in a fixed
 * order, plus one nullable String adapter and one nullable Int adapter, both fetched from Moshi at
 * construction.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class Edith2SuggestOvertTopicJsonAdapter(moshi: Moshi) : JsonAdapter<Edith2SuggestOvertTopic>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("id", "name", "rank", "traceInfo")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  /**
   * javaObjectType asks for a boxed Integer instead of a primitive int, so a JSON null can stand
   * as a null rank.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "rank")

  @Volatile
  private var constructorRef: Constructor<Edith2SuggestOvertTopic>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Edith2SuggestOvertTopic)"
}

/*
 * Prepares Moshi conversion for Edith2SuggestOvertTopicRequest. It keeps a table of five JSON
 * names and holds one String adapter and one Int adapter, both obtained from Moshi when the
 * adapter is built.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class Edith2SuggestOvertTopicRequestJsonAdapter(moshi: Moshi) : JsonAdapter<Edith2SuggestOvertTopicRequest>() {
  /**
   * Matched indices follow this order, so title is 0 and source is 4, and reordering changes which
   * index means which field.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "desc", "fileIds", "lang", "source")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  /**
   * The boxed Integer type lets a missing or null source stay null instead of becoming 0.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "source")

  @Volatile
  private var constructorRef: Constructor<Edith2SuggestOvertTopicRequest>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Edith2SuggestOvertTopicRequest)"
}

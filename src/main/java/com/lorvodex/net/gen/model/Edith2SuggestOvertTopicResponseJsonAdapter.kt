/*
 * Prepares Moshi conversion for Edith2SuggestOvertTopicResponse. It keeps a one-key table for
 * topics and an adapter for topic arrays requested from Moshi at construction.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class Edith2SuggestOvertTopicResponseJsonAdapter(moshi: Moshi) : JsonAdapter<Edith2SuggestOvertTopicResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("topics")

  /**
   * Passing an array class makes Moshi supply its array adapter, which delegates each element to
   * the adapter for Edith2SuggestOvertTopic.
   */
  private val nullableArrayOfEdith2SuggestOvertTopicAdapter: JsonAdapter<Array<Edith2SuggestOvertTopic>?> =
      moshi.adapter(Array<Edith2SuggestOvertTopic>::class.java, emptySet(), "topics")

  @Volatile
  private var constructorRef: Constructor<Edith2SuggestOvertTopicResponse>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Edith2SuggestOvertTopicResponse)"
}

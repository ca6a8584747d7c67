/*
 * Declares the Moshi adapter for the AI detect response, with a nullable string-array adapter and
 * a cached constructor.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options

class Edith2AIDetectResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Edith2AIDetectResponse>() {

  private var options: Options? = null
  private var nullableArrayOfStringAdapter: JsonAdapter<Array<String>?>? = null
  @Volatile
  private var constructorRef: Constructor<Edith2AIDetectResponse>? = null

  /**
   * Capacity 44 equals 20 + 2 + 22, the result's exact length.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter").append('(').append("Edith2AIDetectResponse").append(')')
      }
}

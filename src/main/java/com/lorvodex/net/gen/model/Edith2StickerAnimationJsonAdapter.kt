/*
 * Prepares a Moshi adapter for Edith2StickerAnimation with seven key options, nullable delegates
 * for Int, String and Double values, and a cached constructor slot.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options

class Edith2StickerAnimationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Edith2StickerAnimation>() {
  /**
   * Indexes follow key order, so id is 0 and default_speed is 6.
   */
  private val options: Options = Options.of("id", "name", "weight", "icon_url", "resource_url",
      "resource_md5", "default_speed")

  /**
   * javaObjectType selects the boxed Integer, so this adapter can carry null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "name")

  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter<Double?>(Double::class.javaObjectType, emptySet(), "defaultSpeed")

  @Volatile
  private var constructorRef: Constructor<Edith2StickerAnimation>? = null

  /**
   * The capacity of 44 matches the output length of 21 + 22 + 1 characters.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("Edith2StickerAnimation").append(')') }
}

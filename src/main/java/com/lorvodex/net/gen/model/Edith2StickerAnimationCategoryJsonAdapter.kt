/*
 * Prepares a Moshi adapter for Edith2StickerAnimationCategory with key options, nullable delegate
 * adapters for both fields and a cached constructor slot.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options

class Edith2StickerAnimationCategoryJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Edith2StickerAnimationCategory>() {
  /**
   * Options index keys in the order given, so category is 0 and sticker_animations is 1.
   */
  private val options: Options = Options.of("category", "sticker_animations")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "category")

  /**
   * The last argument only names the property in Moshi's error messages.
   */
  private val nullableArrayOfEdith2StickerAnimationAdapter:
      JsonAdapter<Array<Edith2StickerAnimation>?> =
      moshi.adapter<Array<Edith2StickerAnimation>?>(Array<Edith2StickerAnimation>::class.java,
      emptySet(), "stickerAnimations")

  @Volatile
  private var constructorRef: Constructor<Edith2StickerAnimationCategory>? = null

  /**
   * The capacity of 52 matches the output length of 21 + 30 + 1 characters.
   */
  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("Edith2StickerAnimationCategory").append(')') }
}

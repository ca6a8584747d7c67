/*
 * Prepares Moshi conversion for Edith2StickerAnimationOfCategoryResponse. At construction it
 * builds a one-name key table and asks the supplied Moshi for an adapter over
 * Edith2StickerAnimationCategory arrays.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class Edith2StickerAnimationOfCategoryResponseJsonAdapter(moshi: Moshi) : JsonAdapter<Edith2StickerAnimationOfCategoryResponse>() {
  /**
   * A reader that matches keys against these options gets back each key's position, so
   * stickerAnimationOfCategory is index 0.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("stickerAnimationOfCategory")

  private val nullableArrayOfEdith2StickerAnimationCategoryAdapter: JsonAdapter<Array<Edith2StickerAnimationCategory>?> =
      moshi.adapter(Array<Edith2StickerAnimationCategory>::class.java, emptySet(), "stickerAnimationOfCategory")

  @Volatile
  private var constructorRef: Constructor<Edith2StickerAnimationOfCategoryResponse>? = null

  /**
   * Returns a fixed label naming the type and never the field values.
   */
  override fun toString(): String = "GeneratedJsonAdapter(Edith2StickerAnimationOfCategoryResponse)"
}

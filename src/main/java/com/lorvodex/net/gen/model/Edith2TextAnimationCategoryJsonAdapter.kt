/*
 * Prepares Moshi conversion for Edith2TextAnimationCategory. It holds a two-name key table, a
 * String adapter for the category and an array adapter for the animations, all obtained from Moshi
 * at construction.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class Edith2TextAnimationCategoryJsonAdapter(moshi: Moshi) : JsonAdapter<Edith2TextAnimationCategory>() {
  /**
   * Key positions are category 0 and textAnimations 1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("category", "textAnimations")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "category")

  /**
   * Requesting the array class gets an adapter that hands each element to the Edith2TextAnimation
   * adapter.
   */
  private val nullableArrayOfEdith2TextAnimationAdapter: JsonAdapter<Array<Edith2TextAnimation>?> =
      moshi.adapter(Array<Edith2TextAnimation>::class.java, emptySet(), "textAnimations")

  @Volatile
  private var constructorRef: Constructor<Edith2TextAnimationCategory>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Edith2TextAnimationCategory)"
}

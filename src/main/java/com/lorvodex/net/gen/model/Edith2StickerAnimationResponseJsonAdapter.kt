/*
 * Prepares Moshi conversion for Edith2StickerAnimationResponse. It builds a one-key option table
 * and obtains the nested Edith2StickerAnimation adapter from Moshi during construction.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class Edith2StickerAnimationResponseJsonAdapter(moshi: Moshi) : JsonAdapter<Edith2StickerAnimationResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("stickerAnimation")

  private val nullableEdith2StickerAnimationAdapter: JsonAdapter<Edith2StickerAnimation?> =
      moshi.adapter(Edith2StickerAnimation::class.java, emptySet(), "stickerAnimation")

  /**
   * Volatile means a reference stored here by one thread is visible to other threads that read it.
   */
  @Volatile
  private var constructorRef: Constructor<Edith2StickerAnimationResponse>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Edith2StickerAnimationResponse)"
}

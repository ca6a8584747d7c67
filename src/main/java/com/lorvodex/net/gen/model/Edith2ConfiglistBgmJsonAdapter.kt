/*
 * Sets up Moshi parts for the background music model: a key table listing its seven JSON names, a
 * String adapter and a BigDecimal adapter. toString gives a fixed label.
 */
package com.lorvodex.net.gen.model

import java.math.BigDecimal
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Moshi

class Edith2ConfiglistBgmJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Edith2ConfiglistBgm>() {
  /**
   * Order matters here: Moshi's selectName returns a key's position in this list, so 0 stands for
   * musicId and 6 for singer.
   */
  private val options: Options = Options.of("musicId", "name",
      "musicDuration", "md5sum", "url", "img", "singer")

  /**
   * javaObjectType is the boxed java.lang.String class, requested with no qualifier annotations
   * and the property name musicId.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.f(String::class.javaObjectType, emptySet(),
      "musicId")

  private val bigDecimalAdapter: JsonAdapter<BigDecimal?> = moshi.f(BigDecimal::class.java, emptySet(),
      "musicDuration")

  override fun toString(): String = "GeneratedJsonAdapter(Edith2ConfiglistBgm)"
}

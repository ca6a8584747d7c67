/*
 * Sets up Moshi parts for the font style model: a two-key table with textPackage at index 0 and
 * md5 at 1, one nullable String adapter, a volatile constructor slot and a fixed label.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Moshi

class Edith2ConfiglistFontStylesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Edith2ConfiglistFontStyles>() {
  private val options: Options = Options.of("textPackage",
      "md5")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.f(String::class.javaObjectType, emptySet(),
      "textPackage")

  @Volatile
  private var constructorRef: Constructor<Edith2ConfiglistFontStyles>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Edith2ConfiglistFontStyles)"
}

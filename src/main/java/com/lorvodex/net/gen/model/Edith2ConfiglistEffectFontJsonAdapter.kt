/*
 * Sets up Moshi parts for the font resource model: a six-key table, two BigDecimal adapters, a
 * String adapter and a volatile constructor slot. The two BigDecimal adapters differ only in the
 * property name passed.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import java.math.BigDecimal
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Moshi

class Edith2ConfiglistEffectFontJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Edith2ConfiglistEffectFont>() {
  private val options: Options = Options.of("id", "name",
      "sourcePackageUrl", "sourcePackageMd5", "playStartTime", "playDuration")

  /**
   * Requested under the name id. Its declared type still allows null, so a null id fits the
   * model's BigDecimal? field.
   */
  private val bigDecimalAdapter: JsonAdapter<BigDecimal?> = moshi.f(BigDecimal::class.java, emptySet(),
      "id")

  private val stringAdapter: JsonAdapter<String?> = moshi.f(String::class.javaObjectType, emptySet(),
      "name")

  /**
   * Asked for with the same BigDecimal class as the id adapter, but under playStartTime, one of
   * the two properties that default to null.
   */
  private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> = moshi.f(BigDecimal::class.java,
      emptySet(), "playStartTime")

  @Volatile
  private var constructorRef: Constructor<Edith2ConfiglistEffectFont>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Edith2ConfiglistEffectFont)"
}

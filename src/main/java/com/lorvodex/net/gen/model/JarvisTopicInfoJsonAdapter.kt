/*
 * Declares the Moshi JsonAdapter for JarvisTopicInfo, holding all five JSON keys in one Options
 * table with a String adapter slot and a BigDecimal adapter slot, both starting null.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import java.math.BigDecimal
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Moshi

public class `JarvisTopicInfoJsonAdapter`(
  moshi: Moshi,
) : JsonAdapter<JarvisTopicInfo>() {
  /**
   * In listed order, indices 0 to 3 are the String keys and index 4 is discuss_num, the only
   * BigDecimal key.
   */
  private var options: Options = Options.of("id", "name", "image", "link", "discuss_num")

  private var nullableStringAdapter: JsonAdapter<String>? = null

  private var nullableBigDecimalAdapter: JsonAdapter<BigDecimal>? = null

  @Volatile
  private var constructorRef: Constructor<JarvisTopicInfo>? = null

  override fun toString(): String =
      "GeneratedJsonAdapter(" + "JarvisTopicInfo" + ")"
}

/*
 * Declares the Moshi JsonAdapter for JarvisPageLableCategoryRes, built from a Moshi instance,
 * holding the categories key in a JsonReader.Options table next to an array-adapter slot that
 * starts null.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Moshi

public class `JarvisPageLableCategoryResJsonAdapter`(
  moshi: Moshi,
) : JsonAdapter<JarvisPageLableCategoryRes>() {
  private var options: Options = Options.of("categories")

  private var nullableArrayOfJarvisPageLableCategoryAdapter: JsonAdapter<Array<JarvisPageLableCategory>>? =
      null

  @Volatile
  private var constructorRef: Constructor<JarvisPageLableCategoryRes>? = null

  override fun toString(): String =
      "GeneratedJsonAdapter(" + "JarvisPageLableCategoryRes" + ")"
}

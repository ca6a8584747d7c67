/*
 * Sets up Moshi parts for the tab config model: a three-key table, a String adapter, an array
 * adapter for tab entries and a nullable Int adapter. It also keeps a volatile constructor slot
 * that starts null.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Moshi

class Edith2ConfiglistCapaConfigListJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Edith2ConfiglistCapaConfigList>() {
  private val options: Options = Options.of("plusDefaultTab",
      "showTabs", "tabType")

  private val stringAdapter: JsonAdapter<String?> = moshi.f(String::class.javaObjectType, emptySet(),
      "plusDefaultTab")

  /**
   * Array<Edith2CapaTabDto>::class.java is the JVM array class Edith2CapaTabDto[], so the element
   * type is part of the request.
   */
  private val nullableArrayOfEdith2CapaTabDtoAdapter: JsonAdapter<Array<Edith2CapaTabDto>?> =
      moshi.f(Array<Edith2CapaTabDto>::class.java,
      emptySet(), "showTabs")

  /**
   * Int::class.javaObjectType is java.lang.Integer, not primitive int, which lets the typed
   * adapter hold null for tabType.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.f(Int::class.javaObjectType, emptySet(),
      "tabType")

  @Volatile
  private var constructorRef: Constructor<Edith2ConfiglistCapaConfigList>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Edith2ConfiglistCapaConfigList)"
}

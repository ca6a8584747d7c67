/*
 * Converts Edith2ImageTemplateByIdResp to and from a JSON object with the single name
 * "image_template_item_dto". The nested Edith2ImageTemplateInfo value goes to the adapter Moshi
 * supplies for that type. Parsing records in a one-bit mask whether the name appeared, then
 * constructs the result through a cached defaults-aware constructor.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class Edith2ImageTemplateByIdRespJsonAdapter(moshi: Moshi) :
    JsonAdapter<Edith2ImageTemplateByIdResp>() {
  private val options: JsonReader.Options = JsonReader.Options.of("image_template_item_dto")

  private val nullableEdith2ImageTemplateInfoAdapter: JsonAdapter<Edith2ImageTemplateInfo?> =
      moshi.adapter<Edith2ImageTemplateInfo?>(Edith2ImageTemplateInfo::class.java, emptySet(),
      "imageTemplateItemDto")

  // Looked up once by reflection: the synthetic constructor that applies the defaults.
  @Volatile
  private var constructorRef: Constructor<Edith2ImageTemplateByIdResp>? = null

  /**
   * 49 is the exact length: 21 prefix characters, 27 for the class name and one parenthesis.
   */
  public override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("Edith2ImageTemplateByIdResp").append(')') }

  public override fun fromJson(reader: JsonReader): Edith2ImageTemplateByIdResp {
    var imageTemplateItemDto: Edith2ImageTemplateInfo? = null
    var `mask0` = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          imageTemplateItemDto =
              nullableEdith2ImageTemplateInfoAdapter.fromJson(reader)
          `mask0` = `mask0` and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Concurrent first calls may each perform the lookup and store it; the results are equivalent,
    // so either stored reference works.
    val localConstructor: Constructor<Edith2ImageTemplateByIdResp> = this.constructorRef
        ?: Edith2ImageTemplateByIdResp::class.java.getDeclaredConstructor(
            Edith2ImageTemplateInfo::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
        imageTemplateItemDto,
        `mask0`,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value: Edith2ImageTemplateByIdResp?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("image_template_item_dto")
    // A null property still writes the name; whether null appears in the output depends on the
    // writer's serializeNulls setting.
    nullableEdith2ImageTemplateInfoAdapter.toJson(writer, value.imageTemplateItemDto)
    writer.endObject()
  }
}

/*
 * Maps the request body Edith2ApiMediaV1MediaAiMainobjectsegMainobjectsegPostRequestBody to and
 * from a JSON object with a single "requests" key. fromJson reads the object and passes the value
 * under "requests" to a nested adapter obtained from the Moshi instance. It records in a bit mask
 * whether the key was present, then builds the result through the class's default-argument
 * constructor, which it finds once by reflection and caches. toJson writes the same key through
 * the same nested adapter.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Edith2ApiMediaV1MediaAiMainobjectsegMainobjectsegPostRequestBodyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Edith2ApiMediaV1MediaAiMainobjectsegMainobjectsegPostRequestBody>() {
  /**
   * The position of a name in this list is the index that selectName returns, so case 0 in
   * fromJson stands for "requests".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("requests")

  private val nullableApiMediaV1MediaAiMainobjectsegMainobjectsegRequestsAdapter:
      JsonAdapter<ApiMediaV1MediaAiMainobjectsegMainobjectsegRequests?> =
      moshi.adapter(ApiMediaV1MediaAiMainobjectsegMainobjectsegRequests::class.java, emptySet(), "requests")

  /**
   * This field is shared across calls and threads. Volatile makes a constructor stored by one
   * thread visible to the others, and two threads racing here only repeat the reflective lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Edith2ApiMediaV1MediaAiMainobjectsegMainobjectsegPostRequestBody>? =
      null

  public override fun toString(): String =
      buildString(86) { append("GeneratedJsonAdapter(Edith2ApiMediaV1MediaAiMainobjectsegMainobjectsegPostRequestBody)") }

  public override fun fromJson(reader: JsonReader):
      Edith2ApiMediaV1MediaAiMainobjectsegMainobjectsegPostRequestBody {
    reader.beginObject()
    var requests: ApiMediaV1MediaAiMainobjectsegMainobjectsegRequests? = null
    // Each set bit tells the default-argument constructor to use that property's default. Starting
    // at -1 sets every bit, so every property counts as absent.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          requests = nullableApiMediaV1MediaAiMainobjectsegMainobjectsegRequestsAdapter.fromJson(reader)
          // Clearing bit 0 marks the key as present, so even a JSON null is passed on as given
          // instead of being replaced by the default. If the key appears twice, the later value
          // wins.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The constructor takes the property values, then the Int mask, then a marker parameter that
    // receives null.
    val localConstructor: Constructor<Edith2ApiMediaV1MediaAiMainobjectsegMainobjectsegPostRequestBody>
        = constructorRef ?:
        Edith2ApiMediaV1MediaAiMainobjectsegMainobjectsegPostRequestBody::class.java.getDeclaredConstructor(
        ApiMediaV1MediaAiMainobjectsegMainobjectsegRequests::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
    return localConstructor.newInstance(
        requests,
        mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter,
      value: Edith2ApiMediaV1MediaAiMainobjectsegMainobjectsegPostRequestBody?) {
    // Only a non-null body can be written, so callers with nullable values must use nullSafe().
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("requests")
    nullableApiMediaV1MediaAiMainobjectsegMainobjectsegRequestsAdapter.toJson(writer,
        value.requests)
    writer.endObject()
  }
}

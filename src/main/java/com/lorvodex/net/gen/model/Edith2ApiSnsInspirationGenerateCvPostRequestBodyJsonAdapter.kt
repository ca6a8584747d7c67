/*
 * Converts Edith2ApiSnsInspirationGenerateCvPostRequestBody to and from a JSON object with the
 * keys "origin_images" and "cv_type". fromJson loops over the object's names, routes known ones to
 * an array adapter or a BigDecimal adapter, and skips the rest. It then builds the object through
 * the class's default-argument constructor, whose bit mask marks which keys were missing. toJson
 * does the reverse: it writes both keys in order through the same two adapters.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.math.BigDecimal

class Edith2ApiSnsInspirationGenerateCvPostRequestBodyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Edith2ApiSnsInspirationGenerateCvPostRequestBody>() {
  /**
   * The case numbers in fromJson rely on this order: 0 is originImages and 1 is cvType.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("origin_images", "cv_type")

  private val nullableArrayOfApiSnsInspirationGenerateCvOriginImagesAdapter:
      JsonAdapter<Array<ApiSnsInspirationGenerateCvOriginImages>?> =
      moshi.adapter(Types.arrayOf(ApiSnsInspirationGenerateCvOriginImages::class.java), emptySet(),
      "originImages")

  private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> = moshi.adapter(BigDecimal::class.java,
      emptySet(), "cvType")

  @Volatile
  private var constructorRef: Constructor<Edith2ApiSnsInspirationGenerateCvPostRequestBody>? = null

  public override fun toString(): String =
      buildString(70) { append("GeneratedJsonAdapter(Edith2ApiSnsInspirationGenerateCvPostRequestBody)") }

  public override fun fromJson(reader: JsonReader):
      Edith2ApiSnsInspirationGenerateCvPostRequestBody {
    reader.beginObject()
    var originImages: Array<ApiSnsInspirationGenerateCvOriginImages>? = null
    var cvType: BigDecimal? = null
    // Starting at -1 means every property begins as missing. Each key that is read clears its own
    // bit: bit 0 for originImages and bit 1 for cvType.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          originImages =
              nullableArrayOfApiSnsInspirationGenerateCvOriginImagesAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          cvType = nullableBigDecimalAdapter.fromJson(reader)
          // Example: if only "origin_images" arrives, the mask ends at -2, so cvType keeps its
          // default of null. An explicit "cv_type": null would clear bit 1 too.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The constructor is found once by matching (array, BigDecimal, int, marker) and stored in
    // constructorRef for later calls.
    val localConstructor: Constructor<Edith2ApiSnsInspirationGenerateCvPostRequestBody> =
        constructorRef ?:
        Edith2ApiSnsInspirationGenerateCvPostRequestBody::class.java.getDeclaredConstructor(Array<ApiSnsInspirationGenerateCvOriginImages>::class.java,
        BigDecimal::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        constructorRef = it }
    // A null is passed for the trailing marker parameter, which exists only to select this
    // constructor overload.
    return localConstructor.newInstance(
        originImages,
        cvType,
        mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter,
      value: Edith2ApiSnsInspirationGenerateCvPostRequestBody?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The keys are written in the same order they are declared in options, and a null property is
    // still handed to its adapter.
    writer.beginObject()
    writer.name("origin_images")
    nullableArrayOfApiSnsInspirationGenerateCvOriginImagesAdapter.toJson(writer,
        value.originImages)
    writer.name("cv_type")
    nullableBigDecimalAdapter.toJson(writer, value.cvType)
    writer.endObject()
  }
}

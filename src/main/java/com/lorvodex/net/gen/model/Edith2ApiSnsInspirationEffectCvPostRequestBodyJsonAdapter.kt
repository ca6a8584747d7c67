/*
 * Reads and writes Edith2ApiSnsInspirationEffectCvPostRequestBody as a JSON object with the
 * snake_case keys "cv_origin_medias" and "effect_id". Each key has its own nested adapter: one for
 * an array of ApiSnsInspirationEffectCvCvOriginMedias and one for BigDecimal, both resolved from
 * the Moshi instance. fromJson clears one mask bit per key it meets, then passes values and mask
 * to the cached default-argument constructor. toJson writes both keys in the same order as the
 * options list.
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

class Edith2ApiSnsInspirationEffectCvPostRequestBodyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Edith2ApiSnsInspirationEffectCvPostRequestBody>() {
  /**
   * Index 0 maps to cvOriginMedias and index 1 maps to effectId. Reordering this list would change
   * which case in fromJson handles which key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("cv_origin_medias", "effect_id")

  /**
   * Types.arrayOf builds the array type, so this adapter reads a JSON array into a typed Kotlin
   * array.
   */
  private val nullableArrayOfApiSnsInspirationEffectCvCvOriginMediasAdapter:
      JsonAdapter<Array<ApiSnsInspirationEffectCvCvOriginMedias>?> =
      moshi.adapter(Types.arrayOf(ApiSnsInspirationEffectCvCvOriginMedias::class.java), emptySet(),
      "cvOriginMedias")

  private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> = moshi.adapter(BigDecimal::class.java,
      emptySet(), "effectId")

  @Volatile
  private var constructorRef: Constructor<Edith2ApiSnsInspirationEffectCvPostRequestBody>? = null

  public override fun toString(): String =
      buildString(68) { append("GeneratedJsonAdapter(Edith2ApiSnsInspirationEffectCvPostRequestBody)") }

  public override fun fromJson(reader: JsonReader): Edith2ApiSnsInspirationEffectCvPostRequestBody {
    reader.beginObject()
    var cvOriginMedias: Array<ApiSnsInspirationEffectCvCvOriginMedias>? = null
    var effectId: BigDecimal? = null
    // Bit 0 stands for cvOriginMedias and bit 1 for effectId. A bit still set when the loop ends
    // makes the constructor use that property's default.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          cvOriginMedias =
              nullableArrayOfApiSnsInspirationEffectCvCvOriginMediasAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          effectId = nullableBigDecimalAdapter.fromJson(reader)
          // Example: with both keys present, -1 and 0xfffffffe and 0xfffffffd gives -4. With only
          // "effect_id" present, the mask is -3, so cvOriginMedias takes its default.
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
    // The parameter types must follow the declared property order, then the int mask, then the
    // marker. Otherwise getDeclaredConstructor finds no match and throws.
    val localConstructor: Constructor<Edith2ApiSnsInspirationEffectCvPostRequestBody> =
        constructorRef ?:
        Edith2ApiSnsInspirationEffectCvPostRequestBody::class.java.getDeclaredConstructor(Array<ApiSnsInspirationEffectCvCvOriginMedias>::class.java,
        BigDecimal::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        constructorRef = it }
    return localConstructor.newInstance(
        cvOriginMedias,
        effectId,
        mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter,
      value: Edith2ApiSnsInspirationEffectCvPostRequestBody?) {
    // A null body is refused here; wrap the adapter with nullSafe() to write null values.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both keys are always written, even when a property is null. The writer's null settings
    // decide whether null entries are kept.
    writer.beginObject()
    writer.name("cv_origin_medias")
    nullableArrayOfApiSnsInspirationEffectCvCvOriginMediasAdapter.toJson(writer,
        value.cvOriginMedias)
    writer.name("effect_id")
    nullableBigDecimalAdapter.toJson(writer, value.effectId)
    writer.endObject()
  }
}

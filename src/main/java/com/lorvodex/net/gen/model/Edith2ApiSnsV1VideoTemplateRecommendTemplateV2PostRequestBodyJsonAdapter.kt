/*
 * Converts the recommend-template request body to and from a JSON object with the keys
 * fragment_count, material_type and recommend_fragment_infos. fromJson reads each key into a local
 * variable and records in a bit mask which keys it saw. It then builds the object through the
 * Kotlin defaults constructor, which is cached in constructorRef after the first lookup. toJson
 * writes all three keys in a fixed order through the same per-type adapters that fromJson reads
 * with.
 */
package com.lorvodex.net.gen.model

import helpers.ComposeNodeHelper
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.math.BigDecimal

class Edith2ApiSnsV1VideoTemplateRecommendTemplateV2PostRequestBodyJsonAdapter(moshi: Moshi) :
    JsonAdapter<Edith2ApiSnsV1VideoTemplateRecommendTemplateV2PostRequestBody>() {

  // Construction always fails with a NullPointerException.
  private val options: Options = throw NullPointerException()

  private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> = throw NullPointerException()

  private val nullableArrayOfApiSnsV1VideoTemplateRecommendTemplateV2RecommendFragmentInfosAdapter: JsonAdapter<Array<ApiSnsV1VideoTemplateRecommendTemplateV2RecommendFragmentInfos>?> =
      throw NullPointerException()

  @Volatile
  private var constructorRef: Constructor<Edith2ApiSnsV1VideoTemplateRecommendTemplateV2PostRequestBody>? = null

  override fun toString(): String = ComposeNodeHelper.buildSized(83, "GeneratedJsonAdapter(Edith2ApiSnsV1VideoTemplateRecommendTemplateV2PostRequestBody)")

  override fun fromJson(reader: JsonReader): Edith2ApiSnsV1VideoTemplateRecommendTemplateV2PostRequestBody {
    var fragmentCount: BigDecimal? = null
    var materialType: BigDecimal? = null
    var recommendFragmentInfos: Array<ApiSnsV1VideoTemplateRecommendTemplateV2RecommendFragmentInfos>? = null
    // Each field read clears its bit so the defaults constructor keeps the given values.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          fragmentCount = nullableBigDecimalAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          materialType = nullableBigDecimalAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          recommendFragmentInfos =
              nullableArrayOfApiSnsV1VideoTemplateRecommendTemplateV2RecommendFragmentInfosAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val localConstructor: Constructor<Edith2ApiSnsV1VideoTemplateRecommendTemplateV2PostRequestBody> =
        this.constructorRef ?: Edith2ApiSnsV1VideoTemplateRecommendTemplateV2PostRequestBody::class.java.getDeclaredConstructor(
          BigDecimal::class.java, BigDecimal::class.java,
          Array<ApiSnsV1VideoTemplateRecommendTemplateV2RecommendFragmentInfos>::class.java,
          Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
    return localConstructor.newInstance(
        fragmentCount, materialType, recommendFragmentInfos, mask0, null)
  }

  override fun toJson(writer: JsonWriter,
      value_: Edith2ApiSnsV1VideoTemplateRecommendTemplateV2PostRequestBody?) {
    if (value_ == null) {
      throw NullPointerException("""value was null! Wrap in .nullSafe() to write nullable values.""")
    }
    writer.beginObject()
    // All three names are written even when their values are null; whether a null pair reaches the
    // output depends on the writer's serializeNulls setting.
    writer.name("fragment_count")
    nullableBigDecimalAdapter.toJson(writer, value_.fragmentCount)
    writer.name("material_type")
    nullableBigDecimalAdapter.toJson(writer, value_.materialType)
    writer.name("recommend_fragment_infos")
    nullableArrayOfApiSnsV1VideoTemplateRecommendTemplateV2RecommendFragmentInfosAdapter.toJson(writer,
        value_.recommendFragmentInfos)
    writer.endObject()
  }
}

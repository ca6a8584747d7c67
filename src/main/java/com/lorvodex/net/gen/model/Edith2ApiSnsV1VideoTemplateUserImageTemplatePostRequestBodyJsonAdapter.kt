/*
 * Converts the user image-template request body to and from a JSON object with the keys user_id,
 * image_template_id and page_size. fromJson collects the values into local variables and keeps a
 * bit mask of the keys it saw. It then calls the cached defaults constructor, so any key that was
 * not present falls back to the class default. toJson writes the three keys in order, using the
 * string, BigDecimal and Int adapters.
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

class Edith2ApiSnsV1VideoTemplateUserImageTemplatePostRequestBodyJsonAdapter(moshi: Moshi) :
    JsonAdapter<Edith2ApiSnsV1VideoTemplateUserImageTemplatePostRequestBody>() {

  // Construction always fails with a NullPointerException.
  private val options: Options = throw NullPointerException()

  private val nullableStringAdapter: JsonAdapter<String?> = throw NullPointerException()

  private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> = throw NullPointerException()

  private val nullableIntAdapter: JsonAdapter<Int?> = throw NullPointerException()

  @Volatile
  private var constructorRef: Constructor<Edith2ApiSnsV1VideoTemplateUserImageTemplatePostRequestBody>? = null

  override fun toString(): String = ComposeNodeHelper.buildSized(81, "GeneratedJsonAdapter(Edith2ApiSnsV1VideoTemplateUserImageTemplatePostRequestBody)")

  override fun fromJson(reader: JsonReader):
      Edith2ApiSnsV1VideoTemplateUserImageTemplatePostRequestBody {
    var userId: String? = null
    var imageTemplateId: BigDecimal? = null
    var pageSize: Int? = null
    // Each field read clears its bit so the defaults constructor keeps the given values.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          userId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          imageTemplateId = nullableBigDecimalAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          pageSize = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val localConstructor: Constructor<Edith2ApiSnsV1VideoTemplateUserImageTemplatePostRequestBody> =
        this.constructorRef ?: Edith2ApiSnsV1VideoTemplateUserImageTemplatePostRequestBody::class.java.getDeclaredConstructor(
          String::class.java, BigDecimal::class.java, Int::class.javaObjectType,
          Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
    return localConstructor.newInstance(
        userId, imageTemplateId, pageSize, mask0, null)
  }

  override fun toJson(writer: JsonWriter,
      value_: Edith2ApiSnsV1VideoTemplateUserImageTemplatePostRequestBody?) {
    // Only the top-level value must be non-null; each field may be null and is passed to its
    // nullable adapter.
    if (value_ == null) {
      throw NullPointerException("""value was null! Wrap in .nullSafe() to write nullable values.""")
    }
    writer.beginObject()
    writer.name("user_id")
    nullableStringAdapter.toJson(writer, value_.userId)
    writer.name("image_template_id")
    nullableBigDecimalAdapter.toJson(writer, value_.imageTemplateId)
    writer.name("page_size")
    nullableIntAdapter.toJson(writer, value_.pageSize)
    writer.endObject()
  }
}

/*
 * Converts Edith2CreateResultCommonResult to and from JSON with the keys success, code and
 * message. fromJson gathers values into locals and an int mask, then builds the object by
 * reflection through a constructor that also takes the mask. That constructor is looked up once
 * and kept in the volatile constructorRef. success must be present and non-null, while code and
 * message may be missing or null. toJson writes all three keys in the same order.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.math.BigDecimal

public class Edith2CreateResultCommonResultJsonAdapter(moshi: Moshi): JsonAdapter<Edith2CreateResultCommonResult>() {
  private val options: Options = Options.of("success", "code", "message")
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "success")
  private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> = moshi.adapter(BigDecimal::class.java, emptySet(), "code")
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "message")
  @Volatile
  private var constructorRef: Constructor<Edith2CreateResultCommonResult>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Edith2CreateResultCommonResult)"

  override fun fromJson(reader: JsonReader): Edith2CreateResultCommonResult? {
    reader.a()
    var success: Boolean? = null
    var code: BigDecimal? = null
    var message: String? = null
    // With all bits set, every parameter that has a default takes it; each key read clears its own
    // bit, bit 1 for code and bit 2 for message.
    var mask = -1
    while (reader.hasNext()) {
      when (reader.k(options)) {
        -1 -> {
          // unknown name: skip it and its value
          reader.l()
          reader.m()
        }
        0 -> {
          // Unlike code and message, a JSON null here throws at once.
          success = booleanAdapter.fromJson(reader) ?: throw Util.b("success", "success", reader)
        }
        1 -> {
          code = nullableBigDecimalAdapter.fromJson(reader)
          // clear the default bit so the read value is used
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          message = nullableStringAdapter.fromJson(reader)
          // Clears bit 2 for message; with both code and message read, mask goes -1, then -1 and
          // ~2 = -3, then -3 and ~4 = -7.
          mask = mask and 0xfffffffb.toInt()
        }
      }
    }
    reader.g()
    // the synthetic constructor that fills in defaults by mask
    val localConstructor: Constructor<Edith2CreateResultCommonResult> = constructorRef ?:
        Edith2CreateResultCommonResult::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
        BigDecimal::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.a)
        .also { constructorRef = it }
    // A missing success key throws here before anything is built; the mask then tells the
    // constructor which of code and message to default, and both default to null.
    return localConstructor.newInstance(
        success ?: throw Util.a("success", "success", reader),
        code,
        message,
        mask,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: Edith2CreateResultCommonResult?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.a()
    writer.i("success")
    booleanAdapter.toJson(writer, value.success)
    writer.i("code")
    nullableBigDecimalAdapter.toJson(writer, value.code)
    writer.i("message")
    nullableStringAdapter.toJson(writer, value.message)
    writer.h()
  }
}

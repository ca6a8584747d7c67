/*
 * Reads and writes Edith2ConfiglistUserResumeRes as a JSON object with the keys status and
 * review_resume_message. fromJson collects each known key into a local and skips unknown keys. It
 * builds the model only when both keys were found with non-null values. toJson writes both keys in
 * that fixed order. Both value adapters are fetched from Moshi once, at construction, and reused
 * on every call.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util
import java.math.BigDecimal

public class Edith2ConfiglistUserResumeResJsonAdapter(moshi: Moshi):
    JsonAdapter<Edith2ConfiglistUserResumeRes>() {
  private val options: Options = Options.of("status", "review_resume_message")
  private val bigDecimalAdapter: JsonAdapter<BigDecimal?> = moshi.adapter(BigDecimal::class.java,
      emptySet(), "status")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "reviewResumeMessage")

  override fun toString(): String = "GeneratedJsonAdapter(Edith2ConfiglistUserResumeRes)"

  override fun fromJson(reader: JsonReader): Edith2ConfiglistUserResumeRes? {
    reader.a()
    var status: BigDecimal? = null
    var reviewResumeMessage: String? = null
    while (reader.hasNext()) {
      when (reader.k(options)) {
        -1 -> {
          // unknown name: skip it and its value
          reader.l()
          reader.m()
        }
        0 -> {
          // A JSON null for status throws here, so a parsed instance never holds a null status
          // even though the model allows one.
          status = bigDecimalAdapter.fromJson(reader) ?: throw
              Util.b("status", "status", reader)
        }
        1 -> {
          reviewResumeMessage = stringAdapter.fromJson(reader) ?: throw
              Util.b("reviewResumeMessage", "review_resume_message", reader)
        }
      }
    }
    reader.g()
    // A key that never appeared leaves its local null and throws here; for example, input holding
    // only status fails on review_resume_message.
    return Edith2ConfiglistUserResumeRes(
        status = status ?: throw Util.a("status", "status", reader),
        reviewResumeMessage = reviewResumeMessage ?: throw
            Util.a("reviewResumeMessage", "review_resume_message", reader)
    )
  }

  /**
   * Both keys are always written, even when a field is null, which leaves null output to the value
   * adapters.
   */
  override fun toJson(writer: JsonWriter, value: Edith2ConfiglistUserResumeRes?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.a()
    writer.i("status")
    bigDecimalAdapter.toJson(writer, value.status)
    writer.i("review_resume_message")
    stringAdapter.toJson(writer, value.reviewResumeMessage)
    writer.h()
  }
}

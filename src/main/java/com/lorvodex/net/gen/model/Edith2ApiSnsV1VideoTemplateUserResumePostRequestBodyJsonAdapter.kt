/*
 * Converts the resume request body to and from JSON with the keys user_id and resume, both of
 * which are required strings. fromJson keeps each value in a nullable local variable. Because the
 * class has no defaults, it calls the primary constructor directly instead of a cached reflective
 * one.
 */
package com.lorvodex.net.gen.model

import helpers.ComposeNodeHelper
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Edith2ApiSnsV1VideoTemplateUserResumePostRequestBodyJsonAdapter(moshi: Moshi) :
    JsonAdapter<Edith2ApiSnsV1VideoTemplateUserResumePostRequestBody>() {

  // Construction always fails with a NullPointerException.
  private val options: Options = throw NullPointerException()

  private val stringAdapter: JsonAdapter<String> = throw NullPointerException()

  override fun toString(): String = ComposeNodeHelper.buildSized(74, "GeneratedJsonAdapter(Edith2ApiSnsV1VideoTemplateUserResumePostRequestBody)")

  override fun fromJson(reader: JsonReader): Edith2ApiSnsV1VideoTemplateUserResumePostRequestBody {
    var userId: String? = null
    var resume: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for user_id fails at once with unexpectedNull; a repeated key
        // simply overwrites the earlier value.
        0 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "user_id",
            reader)
        1 -> resume = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resume", "resume",
            reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Edith2ApiSnsV1VideoTemplateUserResumePostRequestBody(
        userId ?: throw Util.missingProperty("userId", "user_id", reader),
        resume ?: throw Util.missingProperty("resume", "resume", reader))
  }

  override fun toJson(writer: JsonWriter,
      value_: Edith2ApiSnsV1VideoTemplateUserResumePostRequestBody?) {
    if (value_ == null) {
      throw NullPointerException("""value was null! Wrap in .nullSafe() to write nullable values.""")
    }
    writer.beginObject()
    writer.name("user_id")
    stringAdapter.toJson(writer, value_.userId)
    writer.name("resume")
    stringAdapter.toJson(writer, value_.resume)
    writer.endObject()
  }
}

package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class Edith2ConfiglistUserInfoJsonAdapter(moshi: Moshi): JsonAdapter<Edith2ConfiglistUserInfo>() {
  private val options: Options = Options.of("user_id", "user_image", "nickname", "use_button", "attention_relation")
  /**
   * All four string fields share this adapter, though it is labelled userId; each may be null.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "userId")
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "attentionRelation")
  /**
   * Looked up by reflection on first use and then reused; concurrent first calls may each look it
   * up and store it.
   */
  @Volatile
  private var constructorRef: Constructor<Edith2ConfiglistUserInfo>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Edith2ConfiglistUserInfo)"

  override fun fromJson(reader: JsonReader): Edith2ConfiglistUserInfo? {
    reader.a()
    var userId: String? = null
    var userImage: String? = null
    var nickname: String? = null
    var useButton: String? = null
    var attentionRelation: Int? = null
    // All bits set means every defaulted parameter starts on its default. Only attentionRelation,
    // the fifth parameter, has one, tied to bit 4 (value 16).
    var mask = -1
    while (reader.hasNext()) {
      when (reader.k(options)) {
        -1 -> {
          // unknown name: skip it and its value
          reader.l()
          reader.m()
        }
        0 -> {
          // A JSON null for user_id is stored as null, as the model allows; the next three keys
          // behave the same way.
          userId = stringAdapter.fromJson(reader)
        }
        1 -> {
          userImage = stringAdapter.fromJson(reader)
        }
        2 -> {
          nickname = stringAdapter.fromJson(reader)
        }
        3 -> {
          useButton = stringAdapter.fromJson(reader)
        }
        4 -> {
          // Null is accepted, so an explicit null still clears bit 4 and is passed as read.
          attentionRelation = nullableIntAdapter.fromJson(reader)
          // clear the default bit so the read value is used
          mask = mask and 0xffffffef.toInt()
        }
      }
    }
    reader.g()
    // the synthetic constructor that fills in defaults by mask
    val localConstructor: Constructor<Edith2ConfiglistUserInfo> = constructorRef ?:
        Edith2ConfiglistUserInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, String::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType,
        Util.a)
        .also { constructorRef = it }
    // A key missing from the input leaves its variable null, which the nullable strings take as is.
    return localConstructor.newInstance(
        userId,
        userImage,
        nickname,
        useButton,
        attentionRelation,
        mask,
        null
    )
  }

  /**
   * All five keys are always written, in this order.
   */
  override fun toJson(writer: JsonWriter, value: Edith2ConfiglistUserInfo?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.a()
    writer.i("user_id")
    stringAdapter.toJson(writer, value.userId)
    writer.i("user_image")
    stringAdapter.toJson(writer, value.userImage)
    writer.i("nickname")
    stringAdapter.toJson(writer, value.nickname)
    writer.i("use_button")
    stringAdapter.toJson(writer, value.useButton)
    writer.i("attention_relation")
    nullableIntAdapter.toJson(writer, value.attentionRelation)
    writer.h()
  }
}

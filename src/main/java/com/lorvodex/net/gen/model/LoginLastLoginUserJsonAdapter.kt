/*
 * Converts LoginLastLoginUser to and from a JSON object with the keys userId, nickname and avatar,
 * all handled as nullable strings by one shared String adapter. Reading records which keys
 * appeared in a bit mask, then builds the object through a reflective constructor that is looked
 * up once and cached.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class LoginLastLoginUserJsonAdapter(moshi: Moshi) : JsonAdapter<LoginLastLoginUser>() {
  /**
   * Properties are written in a fixed order. A null goes to the String adapter, so the writer's
   * serializeNulls setting decides whether its key appears.
   */
  public override fun toJson(writer: JsonWriter, `value`: LoginLastLoginUser?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userId")
    this.nullableStringAdapter.toJson(writer, value.userId)
    writer.name("nickname")
    this.nullableStringAdapter.toJson(writer, value.nickname)
    writer.name("avatar")
    this.nullableStringAdapter.toJson(writer, value.avatar)
    writer.endObject()
  }

  private val nullableStringAdapter: JsonAdapter<String?>

  private val options: JsonReader.Options

  @Volatile
  private var constructorRef: Constructor<LoginLastLoginUser>? = null

  /**
   * The capacity of 40 is exactly the length of the text this builds.
   */
  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("LoginLastLoginUser").append(')')
    }

  init {
    // Each name's position here is the index that selectName returns, so it must match the when
    // branches in fromJson.
    val options: JsonReader.Options = JsonReader.Options.of("userId", "nickname", "avatar")
    this.options = options
    this.nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "userId")
  }

  public override fun fromJson(reader: JsonReader): LoginLastLoginUser? {
    var userId: String? = null
    var nickname: String? = null
    var avatar: String? = null

    reader.beginObject()
    // The mask starts with all bits set, and each key that is read clears its own bit. For
    // example, JSON with only nickname leaves 0xfffffffd (-3), so userId and avatar take defaults.
    // An explicit JSON null still clears the bit, and a repeated key overwrites the earlier value.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          userId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          nickname = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          avatar = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Keys not in options are consumed and ignored.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The synthetic defaults constructor applies default values for every property whose mask bit is still set
    val localConstructor: Constructor<LoginLastLoginUser> = this.constructorRef
        ?: LoginLastLoginUser::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // Concurrent first calls may each look up the constructor, and later calls reuse
          // whichever one was stored.
          this.constructorRef = it
        }
    return localConstructor.newInstance(userId, nickname, avatar, mask0, null)
  }
}

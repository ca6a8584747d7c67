/*
 * Reads and writes a JarvisPageSearchRes as a JSON object with five keys, each holding one
 * nullable array property. fromJson stores each recognised key in a local, clears that key's bit
 * in mask0 and builds the object through the Kotlin default-argument constructor, which is looked
 * up once and cached in constructorRef. toJson writes the same five keys in the order of options.
 * Names in options, locals, mask bits and constructor parameters share one order, so a new
 * property needs all four updated.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class JarvisPageSearchResJsonAdapter(
  moshi: Moshi
) : JsonAdapter<JarvisPageSearchRes>() {
  /**
   * A name's position here is its branch number in fromJson, so reordering names changes which
   * local and mask bit a key fills.
   */
  private val options: JsonReader.Options
      = JsonReader.Options.of("locations", "users", "goods", "goodsOrder", "goodsSeller")

  private var nullableArrayOfJarvisLocationDescInfoAdapter:
      JsonAdapter<Array<JarvisLocationDescInfo>?> =
      moshi.adapter(Types.arrayOf(JarvisLocationDescInfo::class.java))

  private var nullableArrayOfJarvisCapaUserInfoAdapter:
      JsonAdapter<Array<JarvisCapaUserInfo>?> =
      moshi.adapter(Types.arrayOf(JarvisCapaUserInfo::class.java))

  private var nullableArrayOfJarvisCapaGoodInfoAdapter:
      JsonAdapter<Array<JarvisCapaGoodInfo>?> =
      moshi.adapter(Types.arrayOf(JarvisCapaGoodInfo::class.java))

  @Volatile
  private var constructorRef: Constructor<JarvisPageSearchRes>? = null

  override fun toString(): String = "GeneratedJsonAdapter(JarvisPageSearchRes)"

  override fun fromJson(reader: JsonReader): JarvisPageSearchRes {
    reader.a()
    // A set bit tells the constructor to use that parameter's default, and reading key n clears
    // bit n. Example: an object with only users and goods clears bits 1 and 2, leaving 0xfffffff9,
    // which is -7.
    var mask0 = -1
    var arg0: Array<JarvisLocationDescInfo>? = null
    var arg1: Array<JarvisCapaUserInfo>? = null
    var arg2: Array<JarvisCapaGoodInfo>? = null
    var arg3: Array<JarvisCapaGoodInfo>? = null
    var arg4: Array<JarvisCapaGoodInfo>? = null
    while (reader.hasNext()) {
      when (reader.k(options)) {
        -1 -> {
          reader.l()
          reader.m()
        }
        0 -> {
          arg0 = nullableArrayOfJarvisLocationDescInfoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          arg1 = nullableArrayOfJarvisCapaUserInfoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          arg2 = nullableArrayOfJarvisCapaGoodInfoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        // The goods, goodsOrder and goodsSeller keys share one adapter. A repeated key
        // overwrites the earlier value.
        3 -> {
          arg3 = nullableArrayOfJarvisCapaGoodInfoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          arg4 = nullableArrayOfJarvisCapaGoodInfoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
      }
    }
    reader.g()
    // Parameter types follow the property order of JarvisPageSearchRes, then the int mask and the
    // marker type of default-argument constructors.
    val localConstructor = this.constructorRef ?: JarvisPageSearchRes::class.java.getDeclaredConstructor(
        Array<JarvisLocationDescInfo>::class.java,
        Array<JarvisCapaUserInfo>::class.java,
        Array<JarvisCapaGoodInfo>::class.java,
        Array<JarvisCapaGoodInfo>::class.java,
        Array<JarvisCapaGoodInfo>::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
    ).also { this.constructorRef = it }
    val localInstance = localConstructor.newInstance(
      arg0, arg1, arg2, arg3, arg4, mask0, null
    )
    return localInstance
  }

  override fun toJson(writer: JsonWriter, value: JarvisPageSearchRes?) {
    // A null value throws; otherwise all five keys are written on each call, whatever their
    // values.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.a()
    writer.i("locations")
    nullableArrayOfJarvisLocationDescInfoAdapter.toJson(writer, value.locations)
    writer.i("users")
    nullableArrayOfJarvisCapaUserInfoAdapter.toJson(writer, value.users)
    writer.i("goods")
    nullableArrayOfJarvisCapaGoodInfoAdapter.toJson(writer, value.goods)
    writer.i("goodsOrder")
    nullableArrayOfJarvisCapaGoodInfoAdapter.toJson(writer, value.goodsOrder)
    writer.i("goodsSeller")
    nullableArrayOfJarvisCapaGoodInfoAdapter.toJson(writer, value.goodsSeller)
    writer.h()
  }

}

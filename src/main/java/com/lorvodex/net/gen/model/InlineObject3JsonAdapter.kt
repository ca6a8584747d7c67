/*
 * Converts InlineObject3 to and from a JSON object. fromJson reads each known key through a shared
 * per-type adapter and clears a bit in a mask for each key seen. It then builds the object through
 * a cached, reflectively found constructor that takes that mask. toJson writes all eighteen keys
 * in a fixed order. The options order, the when branches, the mask bits and the constructor
 * parameters must all follow InlineObject3's property order.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class InlineObject3JsonAdapter(
  moshi: Moshi
) : JsonAdapter<InlineObject3>() {
  /**
   * Position here is the index selectName returns, so 0 is mobile_token and 17 is source;
   * reordering this list without the when branches would store values in the wrong properties.
   */
  private val options: Options = Options.of(
      "mobile_token",
      "zone",
      "phone",
      "idfa",
      "idfv",
      "android_id",
      "gaid",
      "oaid",
      "pasteboard",
      "category",
      "android_version",
      "mac",
      "attribution_id",
      "imei_encrypted",
      "ruleId",
      "after_register",
      "acct_group_id",
      "source"
  )

  /**
   * One adapter serves all sixteen String properties; the boxed type lets a JSON null be read as
   * null.
   */
  private val nullableStringAdapter: JsonAdapter<String?>
 = moshi.adapter(String::class.javaObjectType,
 emptySet(), "mobileToken")

  /**
   * Boxed Integer, so a JSON null gives a null ruleId rather than zero.
   */
  private val nullableIntAdapter: JsonAdapter<Int?>
 = moshi.adapter(Int::class.javaObjectType,
 emptySet(), "ruleId")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?>
 = moshi.adapter(Boolean::class.javaObjectType,
 emptySet(), "afterRegister")

  /**
   * Filled on the first fromJson call and reused; Volatile makes a stored value visible to other
   * threads, though two threads may both look it up before either stores it.
   */
  @Volatile
  private var constructorRef: Constructor<InlineObject3>? = null

  /**
   * Locals start null, matching every property's default, so a key that never appears leaves its
   * local null.
   */
  override fun fromJson(reader: JsonReader): InlineObject3 {
    var mobileToken: String? = null
    var zone: String? = null
    var phone: String? = null
    var idfa: String? = null
    var idfv: String? = null
    var androidId: String? = null
    var gaid: String? = null
    var oaid: String? = null
    var pasteboard: String? = null
    var category: String? = null
    var androidVersion: String? = null
    var mac: String? = null
    var attributionId: String? = null
    var imeiEncrypted: String? = null
    var ruleId: Int? = null
    var afterRegister: Boolean? = null
    var acctGroupId: String? = null
    var source: String? = null
    reader.beginObject()
    // All bits start set; reading options index n clears bit n, and a set bit tells the
    // constructor to use the default. Example: if only zone and ruleId arrive, mask0 ends as
    // 0xFFFFBFFD, with bits 1 and 14 cleared. Every default is null, so an absent key and an
    // explicit JSON null give the same result.
    var mask0 = -1
    while (reader.hasNext()) {
      // Returns the options index of the next key, or -1 if it is not listed; a repeated key runs
      // its branch again, so the last value wins.
      when (reader.selectName(options)) {
        0 -> {
          mobileToken = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          zone = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          phone = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          idfa = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          idfv = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          androidId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          gaid = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          oaid = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          pasteboard = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          category = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          androidVersion = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          mac = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          attributionId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          imeiEncrypted = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          ruleId = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          afterRegister = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          acctGroupId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          source = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        -1 -> {
          // Unknown name, skip
          reader.skipName()
          // selectName leaves an unmatched name unread, so it is skipped first, then its value is
          // dropped whatever its JSON type.
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // The constructor takes the eighteen properties in declaration order, then the int mask and a
    // marker; any type mismatch with InlineObject3 makes getDeclaredConstructor throw.
    val localConstructor: Constructor<InlineObject3> = this.constructorRef ?: InlineObject3::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, Int::class.javaObjectType, Boolean::class.javaObjectType,
        String::class.java, String::class.java, Int::class.javaPrimitiveType!!,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
      this.constructorRef = it
    }
    // null fills the marker slot after the mask.
    return localConstructor.newInstance(
        mobileToken,
        zone,
        phone,
        idfa,
        idfv,
        androidId,
        gaid,
        oaid,
        pasteboard,
        category,
        androidVersion,
        mac,
        attributionId,
        imeiEncrypted,
        ruleId,
        afterRegister,
        acctGroupId,
        source,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: InlineObject3?) {
    // A null object is rejected here; nullSafe() wraps this adapter to write JSON null instead.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written even when its value is null; the writer's serializeNulls setting
    // decides whether such entries appear.
    writer.beginObject()
    writer.name("mobile_token")
    nullableStringAdapter.toJson(writer, value.mobileToken)
    writer.name("zone")
    nullableStringAdapter.toJson(writer, value.zone)
    writer.name("phone")
    nullableStringAdapter.toJson(writer, value.phone)
    writer.name("idfa")
    nullableStringAdapter.toJson(writer, value.idfa)
    writer.name("idfv")
    nullableStringAdapter.toJson(writer, value.idfv)
    writer.name("android_id")
    nullableStringAdapter.toJson(writer, value.androidId)
    writer.name("gaid")
    nullableStringAdapter.toJson(writer, value.gaid)
    writer.name("oaid")
    nullableStringAdapter.toJson(writer, value.oaid)
    writer.name("pasteboard")
    nullableStringAdapter.toJson(writer, value.pasteboard)
    writer.name("category")
    nullableStringAdapter.toJson(writer, value.category)
    writer.name("android_version")
    nullableStringAdapter.toJson(writer, value.androidVersion)
    writer.name("mac")
    nullableStringAdapter.toJson(writer, value.mac)
    writer.name("attribution_id")
    nullableStringAdapter.toJson(writer, value.attributionId)
    writer.name("imei_encrypted")
    nullableStringAdapter.toJson(writer, value.imeiEncrypted)
    // Written in camelCase, matching the options entry that fromJson reads.
    writer.name("ruleId")
    nullableIntAdapter.toJson(writer, value.ruleId)
    writer.name("after_register")
    nullableBooleanAdapter.toJson(writer, value.afterRegister)
    writer.name("acct_group_id")
    nullableStringAdapter.toJson(writer, value.acctGroupId)
    writer.name("source")
    nullableStringAdapter.toJson(writer, value.source)
    writer.endObject()
  }

  /**
   * Capacity 35 is the exact length of GeneratedJsonAdapter(InlineObject3): 21 + 13 + 1
   * characters.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("InlineObject3").append(')') }
}

/*
 * Converts Edith2ConfiglistTransition to and from a JSON object with eleven snake_case keys, using
 * shared nullable adapters for BigDecimal, String and Boolean values. fromJson reads each known
 * key into a local, clears that key's bit in a mask, and skips unknown keys. It then builds the
 * object through the cached reflective default-argument constructor, passing the mask. toJson
 * writes all eleven keys in the same order as the options list.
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

class Edith2ConfiglistTransitionJsonAdapter(moshi: Moshi) : JsonAdapter<Edith2ConfiglistTransition>() {
  /**
   * The index of each name is the selectName result used by the when branches, the mask bit, and
   * the constructor argument position, so reordering one requires reordering all of them.
   */
  private val options: Options = Options.of("id", "name", "resource_url",
      "order_idx", "duration", "resource_md5", "icon_url", "rmms_id", "cost_duration", "ability", "category_id")

      private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> = moshi.adapter(BigDecimal::class.java,
      emptySet(), "id")

      private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

      /**
       * Uses javaObjectType, so the adapter works on boxed Boolean and can carry null for
       * cost_duration.
       */
      private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "costDuration")

      @Volatile
  private var constructorRef: Constructor<Edith2ConfiglistTransition>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Edith2ConfiglistTransition)"

  override fun fromJson(reader: JsonReader): Edith2ConfiglistTransition? {
    var id: BigDecimal? = null
    var name: String? = null
    var resourceUrl: String? = null
    var orderIdx: BigDecimal? = null
    var duration: BigDecimal? = null
    var resourceMd5: String? = null
    var iconUrl: String? = null
    var rmmsId: BigDecimal? = null
    var costDuration: Boolean? = null
    var ability: BigDecimal? = null
    var categoryId: BigDecimal? = null
    // Bit i is cleared when option i is read. For example, {"id":1,"cost_duration":true} clears
    // bits 0 and 8, which gives -258, and the other nine properties take their defaults. Every
    // default in the data class is null, so a missing key and an explicit JSON null give the same
    // result.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            id = nullableBigDecimalAdapter.fromJson(reader)
            mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
            name = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
            resourceUrl = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
            orderIdx = nullableBigDecimalAdapter.fromJson(reader)
            mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
            duration = nullableBigDecimalAdapter.fromJson(reader)
            mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
            resourceMd5 = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
            iconUrl = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
            rmmsId = nullableBigDecimalAdapter.fromJson(reader)
            mask0 = mask0 and (1 shl 7).inv()
        }
        8 -> {
            costDuration = nullableBooleanAdapter.fromJson(reader)
            mask0 = mask0 and (1 shl 8).inv()
        }
        9 -> {
            ability = nullableBigDecimalAdapter.fromJson(reader)
            mask0 = mask0 and (1 shl 9).inv()
        }
        10 -> {
            categoryId = nullableBigDecimalAdapter.fromJson(reader)
            mask0 = mask0 and (1 shl 10).inv()
        }
        -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                reader.skipValue()
            }
      }
    }
    reader.endObject()
    var localConstructor = constructorRef
    if (localConstructor == null) {
      // The 13 slots are the eleven property types, a primitive int for the mask, and the
      // constructor marker. The types must match the synthetic constructor exactly or
      // getDeclaredConstructor fails.
      val paramTypes = arrayOfNulls<Class<*>?>(13)
      paramTypes[0] = BigDecimal::class.java
      paramTypes[1] = String::class.java
      paramTypes[2] = String::class.java
      paramTypes[3] = BigDecimal::class.java
      paramTypes[4] = BigDecimal::class.java
      paramTypes[5] = String::class.java
      paramTypes[6] = String::class.java
      paramTypes[7] = BigDecimal::class.java
      paramTypes[8] = Boolean::class.javaObjectType
      paramTypes[9] = BigDecimal::class.java
      paramTypes[10] = BigDecimal::class.java
      paramTypes[11] = Int::class.javaPrimitiveType

      paramTypes[12] = Util.DEFAULT_CONSTRUCTOR_MARKER
      localConstructor = Edith2ConfiglistTransition::class.java.getDeclaredConstructor(*paramTypes)
      this.constructorRef = localConstructor
    }
    // The arguments follow the paramTypes order, and null fills the marker slot.
    return localConstructor.newInstance(id, name, resourceUrl, orderIdx, duration, resourceMd5,
        iconUrl, rmmsId, costDuration, ability, categoryId, mask0, null)
  }

  /**
   * Throws on a null value instead of writing JSON null. Whether null properties appear in the
   * output depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: Edith2ConfiglistTransition?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableBigDecimalAdapter.toJson(writer, value.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("resource_url")
    nullableStringAdapter.toJson(writer, value.resourceUrl)
    writer.name("order_idx")
    nullableBigDecimalAdapter.toJson(writer, value.orderIdx)
    writer.name("duration")
    nullableBigDecimalAdapter.toJson(writer, value.duration)
    writer.name("resource_md5")
    nullableStringAdapter.toJson(writer, value.resourceMd5)
    writer.name("icon_url")
    nullableStringAdapter.toJson(writer, value.iconUrl)
    writer.name("rmms_id")
    nullableBigDecimalAdapter.toJson(writer, value.rmmsId)
    writer.name("cost_duration")
    nullableBooleanAdapter.toJson(writer, value.costDuration)
    writer.name("ability")
    nullableBigDecimalAdapter.toJson(writer, value.ability)
    writer.name("category_id")
    nullableBigDecimalAdapter.toJson(writer, value.categoryId)
    writer.endObject()
  }
}

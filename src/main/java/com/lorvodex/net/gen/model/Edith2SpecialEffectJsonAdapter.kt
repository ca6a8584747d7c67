/*
 * Converts Edith2SpecialEffect to and from a JSON object with fifteen snake_case keys, reading
 * them in any order and ignoring unknown ones. Six delegate adapters are created once from Moshi:
 * one each for Int, String, Double and Boolean, plus one for each nested array type. Fields of the
 * same type share one adapter. fromJson gathers values into locals, records each key it reads in a
 * 15-bit mask, and builds the result through a cached reflective defaults constructor. toJson
 * writes all fifteen keys in the same order as the options list.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class Edith2SpecialEffectJsonAdapter(moshi: Moshi) :
    JsonAdapter<Edith2SpecialEffect>() {
  /**
   * A key's position in this list is the index selectName returns. Inserting or reordering a key
   * means renumbering the when branches and their mask bits to match; for example, adjust_params
   * is index 14 and clears bit 14.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "weight", "icon_url",
      "resource_url", "resource_md5", "topics", "default_show_time", "range_type", "ability_type",
      "is_text", "use_common_cv_interface", "all_image_range", "depend_local_ai",
      "adjust_params")

  /**
   * Shared by id, weight, range_type and ability_type. javaObjectType requests the boxed Integer,
   * so a JSON null yields null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?>

  /**
   * Shared by name, icon_url, resource_url and resource_md5.
   */
  private val nullableStringAdapter: JsonAdapter<String?>

  private val nullableArrayOfEdith2TopicInfoAdapter: JsonAdapter<Array<Edith2TopicInfo>?>

  private val nullableDoubleAdapter: JsonAdapter<Double?>

  /**
   * Shared by is_text, use_common_cv_interface, all_image_range and depend_local_ai.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?>

  private val nullableArrayOfEdith2SPECIALADJUSTPARAMAdapter: JsonAdapter<Array<Edith2SPECIALADJUSTPARAM>?>

  @Volatile
  private var constructorRef: Constructor<Edith2SpecialEffect>? = null

  init {
    nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "id")

    nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "name")

    nullableArrayOfEdith2TopicInfoAdapter =
        moshi.adapter<Array<Edith2TopicInfo>?>(Types.arrayOf(Edith2TopicInfo::class.java),
        emptySet(), "topics")

    nullableDoubleAdapter = moshi.adapter<Double?>(Double::class.javaObjectType, emptySet(),
        "default_show_time")

    nullableBooleanAdapter = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(),
        "is_text")

    nullableArrayOfEdith2SPECIALADJUSTPARAMAdapter =
        moshi.adapter<Array<Edith2SPECIALADJUSTPARAM>?>(Types.arrayOf(Edith2SPECIALADJUSTPARAM::class.java),
        emptySet(), "adjustParams")
  }

  override fun fromJson(reader: JsonReader): Edith2SpecialEffect {
    var id: Int? = null
    var name: String? = null
    var weight: Int? = null
    var iconUrl: String? = null
    var resourceUrl: String? = null
    var resourceMd5: String? = null
    var topics: Array<Edith2TopicInfo>? = null
    var defaultShowTime: Double? = null
    var rangeType: Int? = null
    var abilityType: Int? = null
    var isText: Boolean? = null
    var useCommonCvInterface: Boolean? = null
    var allImageRange: Boolean? = null
    var dependLocalAi: Boolean? = null
    var adjustParams: Array<Edith2SPECIALADJUSTPARAM>? = null
    // Bit n is cleared when the key at options index n is read, even if its value is null.
    // Example: a body holding only id and weight clears bits 0 and 2, leaving mask0 = -6
    // (0xfffffffa), so the constructor substitutes defaults for the other thirteen properties.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key repeats, the later value overwrites the earlier one and its bit is simply cleared
      // again.
      when (reader.selectName(options)) {
        0 -> {
          id = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          weight = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          iconUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          resourceUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          resourceMd5 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          topics = nullableArrayOfEdith2TopicInfoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          defaultShowTime = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          rangeType = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          abilityType = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          isText = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          useCommonCvInterface = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          allImageRange = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          dependLocalAi = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          adjustParams = nullableArrayOfEdith2SPECIALADJUSTPARAMAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including nested objects or arrays, so the loop
          // resumes at the next key.
          reader.skipValue()
        }
      }
    }
    // Consuming the closing brace positions the reader at the next element when this adapter reads
    // items inside an Edith2SpecialEffect array.
    reader.endObject()
    // The synthetic defaults constructor applies default values for fields missing from the mask.
    val localConstructor: Constructor<Edith2SpecialEffect> = this.constructorRef ?:
        Edith2SpecialEffect::class.java.getDeclaredConstructor(Int::class.javaObjectType,
        String::class.java, Int::class.javaObjectType, String::class.java, String::class.java,
        String::class.java, Array<Edith2TopicInfo>::class.java, Double::class.javaObjectType,
        Int::class.javaObjectType, Int::class.javaObjectType, Boolean::class.javaObjectType,
        Boolean::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
        Array<Edith2SPECIALADJUSTPARAM>::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The arguments must match the getDeclaredConstructor parameter list exactly: the fifteen
    // properties, then the mask, then null for the marker parameter. A mismatch fails only at
    // runtime.
    return localConstructor.newInstance(
        id,
        name,
        weight,
        iconUrl,
        resourceUrl,
        resourceMd5,
        topics,
        defaultShowTime,
        rangeType,
        abilityType,
        isText,
        useCommonCvInterface,
        allImageRange,
        dependLocalAi,
        adjustParams,
        mask0,
        null
    )
  }

  /**
   * A null value is rejected with NullPointerException rather than written as JSON null. Keys
   * whose property is null are still named, and whether they appear depends on the writer's
   * serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: Edith2SpecialEffect?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableIntAdapter.toJson(writer, value.id)

    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)

    writer.name("weight")
    nullableIntAdapter.toJson(writer, value.weight)

    writer.name("icon_url")
    nullableStringAdapter.toJson(writer, value.iconUrl)

    writer.name("resource_url")
    nullableStringAdapter.toJson(writer, value.resourceUrl)

    writer.name("resource_md5")
    nullableStringAdapter.toJson(writer, value.resourceMd5)

    writer.name("topics")
    nullableArrayOfEdith2TopicInfoAdapter.toJson(writer, value.topics)

    writer.name("default_show_time")
    nullableDoubleAdapter.toJson(writer, value.defaultShowTime)

    writer.name("range_type")
    nullableIntAdapter.toJson(writer, value.rangeType)

    writer.name("ability_type")
    nullableIntAdapter.toJson(writer, value.abilityType)

    writer.name("is_text")
    nullableBooleanAdapter.toJson(writer, value.isText)

    writer.name("use_common_cv_interface")
    nullableBooleanAdapter.toJson(writer, value.useCommonCvInterface)

    writer.name("all_image_range")
    nullableBooleanAdapter.toJson(writer, value.allImageRange)

    writer.name("depend_local_ai")
    nullableBooleanAdapter.toJson(writer, value.dependLocalAi)

    writer.name("adjust_params")
    nullableArrayOfEdith2SPECIALADJUSTPARAMAdapter.toJson(writer, value.adjustParams)

    writer.endObject()
  }

  /**
   * The capacity 41 is exactly 21 characters of prefix plus 19 of type name plus the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("Edith2SpecialEffect").append(')') }
}

/*
 * Converts JarvisCapaTexts to and from JSON with snake_case keys, and shares one adapter per value
 * type across all fields of that type. fromJson reads whichever keys are present into locals and
 * records in a bit mask which ones it saw. It then hands the values and the mask to the class's
 * defaults-taking constructor, which it finds by reflection and caches in constructorRef. toJson
 * writes all thirteen keys in a fixed order whatever their values. No check here rejects a missing
 * key or a null value.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.math.BigDecimal

@Suppress("NAME_SHADOWING", "unused", "RedundantExplicitType", "LocalVariableName")
internal class JarvisCapaTextsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<JarvisCapaTexts>() {
  /**
   * The indices that selectName returns follow this order and must match both the when branches
   * and the bit each branch clears: index n clears bit n of mask0.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title_font", "effect_font", "desc",
      "position_x", "position_y", "rotation_angle", "start_time", "end_time", "zoom_multiple",
      "text_color", "desc_list", "effect_fonts", "color_style_font")

  private val nullableJarvisCapaTitleFontAdapter: JsonAdapter<JarvisCapaTitleFont?> =
      moshi.adapter<JarvisCapaTitleFont?>(JarvisCapaTitleFont::class.java, setOf(), "titleFont")

  private val nullableJarvisCapaEffectFontAdapter: JsonAdapter<JarvisCapaEffectFont?> =
      moshi.adapter<JarvisCapaEffectFont?>(JarvisCapaEffectFont::class.java, setOf(), "effectFont")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, setOf(), "desc")

  /**
   * A single adapter is reused for all six decimal fields, just as the string adapter serves desc
   * and text_color and the title font adapter serves both title_font and color_style_font.
   */
  private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> =
      moshi.adapter<BigDecimal?>(BigDecimal::class.java, setOf(), "positionX")

  private val nullableArrayOfStringAdapter: JsonAdapter<Array<String>?> =
      moshi.adapter<Array<String>?>(Types.arrayOf(String::class.java), setOf(), "descList")

  private val nullableArrayOfJarvisCapaEffectFontAdapter: JsonAdapter<Array<JarvisCapaEffectFont>?> =
      moshi.adapter<Array<JarvisCapaEffectFont>?>(Types.arrayOf(JarvisCapaEffectFont::class.java),
      setOf(), "effectFonts")

  @Volatile
  private var constructorRef: Constructor<JarvisCapaTexts>? = null

  /**
   * Capacity 37 is the exact result length: 21 prefix characters, 15 for the class name and 1 for
   * the parenthesis.
   */
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("JarvisCapaTexts").append(')') }

  public override fun fromJson(reader: JsonReader): JarvisCapaTexts {
    var titleFont: JarvisCapaTitleFont? = null
    var effectFont: JarvisCapaEffectFont? = null
    var desc: String? = null
    var positionX: BigDecimal? = null
    var positionY: BigDecimal? = null
    var rotationAngle: BigDecimal? = null
    var startTime: BigDecimal? = null
    var endTime: BigDecimal? = null
    var zoomMultiple: BigDecimal? = null
    var textColor: String? = null
    var descList: Array<String>? = null
    var effectFonts: Array<JarvisCapaEffectFont>? = null
    var colorStyleFont: JarvisCapaTitleFont? = null
    // -1 sets all 32 bits, but only the low 13 belong to properties. A set bit tells the
    // constructor to apply the default, and a cleared bit tells it to use the passed value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          titleFont = nullableJarvisCapaTitleFontAdapter.fromJson(reader)
          // Clearing bit 0 marks title_font as given even if its JSON value was null. For example,
          // reading only desc and position_x clears bits 2 and 3, so mask0 ends as 0xfffffff3,
          // which is -13.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          effectFont = nullableJarvisCapaEffectFontAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          desc = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          positionX = nullableBigDecimalAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          positionY = nullableBigDecimalAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          rotationAngle = nullableBigDecimalAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          startTime = nullableBigDecimalAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          endTime = nullableBigDecimalAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          zoomMultiple = nullableBigDecimalAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          textColor = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          descList = nullableArrayOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          effectFonts = nullableArrayOfJarvisCapaEffectFontAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          colorStyleFont = nullableJarvisCapaTitleFontAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
      }
    }
    // endObject runs before construction, so a truncated or malformed object fails before any
    // instance is built.
    reader.endObject()
    // The synthetic defaults constructor fills every property whose bit is still set in mask0
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<JarvisCapaTexts> = this.constructorRef ?:
        JarvisCapaTexts::class.java.getDeclaredConstructor(JarvisCapaTitleFont::class.java,
        JarvisCapaEffectFont::class.java, String::class.java, BigDecimal::class.java,
        BigDecimal::class.java, BigDecimal::class.java, BigDecimal::class.java,
        BigDecimal::class.java, BigDecimal::class.java, String::class.java,
        Array<String>::class.java, Array<JarvisCapaEffectFont>::class.java,
        JarvisCapaTitleFont::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it }
    // Arguments follow the declared property order, then the mask, then null for the marker
    // parameter, which keeps this constructor's signature distinct. Since every default is null, a
    // key sent as null and a key left out produce equal objects, though the mask records the
    // difference.
    return localConstructor.newInstance(
    titleFont,
    effectFont,
    desc,
    positionX,
    positionY,
    rotationAngle,
    startTime,
    endTime,
    zoomMultiple,
    textColor,
    descList,
    effectFonts,
    colorStyleFont,
    mask0,
    null
    )
  }

  /**
   * Null properties are still passed to their nullable adapters, so whether keys such as desc
   * appear as null or are dropped depends on the writer's serialize-nulls setting.
   */
  public override fun toJson(writer: JsonWriter, value: JarvisCapaTexts?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title_font")
    nullableJarvisCapaTitleFontAdapter.toJson(writer, value.titleFont)
    writer.name("effect_font")
    nullableJarvisCapaEffectFontAdapter.toJson(writer, value.effectFont)
    writer.name("desc")
    nullableStringAdapter.toJson(writer, value.desc)
    writer.name("position_x")
    nullableBigDecimalAdapter.toJson(writer, value.positionX)
    writer.name("position_y")
    nullableBigDecimalAdapter.toJson(writer, value.positionY)
    writer.name("rotation_angle")
    nullableBigDecimalAdapter.toJson(writer, value.rotationAngle)
    writer.name("start_time")
    nullableBigDecimalAdapter.toJson(writer, value.startTime)
    writer.name("end_time")
    nullableBigDecimalAdapter.toJson(writer, value.endTime)
    writer.name("zoom_multiple")
    nullableBigDecimalAdapter.toJson(writer, value.zoomMultiple)
    writer.name("text_color")
    nullableStringAdapter.toJson(writer, value.textColor)
    writer.name("desc_list")
    nullableArrayOfStringAdapter.toJson(writer, value.descList)
    writer.name("effect_fonts")
    nullableArrayOfJarvisCapaEffectFontAdapter.toJson(writer, value.effectFonts)
    writer.name("color_style_font")
    nullableJarvisCapaTitleFontAdapter.toJson(writer, value.colorStyleFont)
    writer.endObject()
  }
}

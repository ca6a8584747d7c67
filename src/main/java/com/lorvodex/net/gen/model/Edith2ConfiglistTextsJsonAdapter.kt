/*
 * Converts between JSON objects and Edith2ConfiglistTexts using Moshi, mapping thirteen snake_case
 * keys to the class's camelCase properties. fromJson reads keys in any order into locals and
 * records in a bit mask which ones appeared. It then builds the object through Kotlin's
 * default-argument constructor, which it finds by reflection and caches. toJson writes each
 * property under its key in a fixed order, handing every value to a nested adapter obtained from
 * the Moshi instance at construction. The options list, the branch numbers in fromJson, the
 * reflected parameter list and the data class must all keep the same property order.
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

/**
 * Building this adapter asks Moshi for all nested adapters up front, so the given Moshi must be
 * able to supply adapters for both font types, BigDecimal, String and both array types.
 */
public class Edith2ConfiglistTextsJsonAdapter(moshi: Moshi) : JsonAdapter<Edith2ConfiglistTexts>() {
    /**
     * Positions here are the branch numbers in fromJson: title_font is 0 and color_style_font is
     * 12. Inserting or reordering a name shifts every later branch, so the when in fromJson must
     * be renumbered to match.
     */
    private val options: Options =
        Options.of(
            "title_font",
            "effect_font",
            "desc",
            "position_x",
            "position_y",
            "rotation_angle",
            "start_time",
            "end_time",
            "zoom_multiple",
            "text_color",
            "desc_list",
            "effect_fonts",
            "color_style_font",
        )


    /**
     * Shared by titleFont and colorStyleFont, both typed Edith2ConfiglistTitleFont; the field name
     * passed is only the first property that uses it.
     */
    private val nullableEdith2ConfiglistTitleFontAdapter: JsonAdapter<Edith2ConfiglistTitleFont?> =
        moshi.adapter(Edith2ConfiglistTitleFont::class.java, emptySet(), "titleFont")


    private val nullableEdith2ConfiglistEffectFontAdapter: JsonAdapter<Edith2ConfiglistEffectFont?> =
        moshi.adapter(Edith2ConfiglistEffectFont::class.java, emptySet(), "effectFont")


    /**
     * Shared by desc and textColor.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "desc")


    /**
     * One adapter serves all five BigDecimal properties, from positionX through zoomMultiple.
     */
    private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> =
        moshi.adapter(BigDecimal::class.java, emptySet(), "positionX")


    private val nullableArrayOfStringAdapter: JsonAdapter<Array<String>?> =
        moshi.adapter(Array<String>::class.java, emptySet(), "descList")


    private val nullableArrayOfEdith2ConfiglistEffectFontAdapter: JsonAdapter<Array<Edith2ConfiglistEffectFont>?> =
        moshi.adapter(Array<Edith2ConfiglistEffectFont>::class.java, emptySet(), "effectFonts")

    /**
     * Cached reflective constructor, marked volatile so a value stored by one thread is seen by
     * others. Two threads may both look it up on first use, which only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Edith2ConfiglistTexts>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Edith2ConfiglistTexts)"

    /**
     * A key missing from the input leaves its local null, and a key given as JSON null also yields
     * null. Both match the null defaults of the data class, so the two cases build equal objects.
     */
    public override fun fromJson(reader: JsonReader): Edith2ConfiglistTexts {
        // Every bit still set marks a parameter that takes its default value.
        var mask0 = 0xffffffff.toInt()
        var titleFont: Edith2ConfiglistTitleFont? = null
        var effectFont: Edith2ConfiglistEffectFont? = null
        var desc: kotlin.String? = null
        var positionX: java.math.BigDecimal? = null
        var positionY: java.math.BigDecimal? = null
        var rotationAngle: java.math.BigDecimal? = null
        var startTime: java.math.BigDecimal? = null
        var endTime: java.math.BigDecimal? = null
        var zoomMultiple: java.math.BigDecimal? = null
        var textColor: kotlin.String? = null
        var descList: Array<String>? = null
        var effectFonts: Array<Edith2ConfiglistEffectFont>? = null
        var colorStyleFont: Edith2ConfiglistTitleFont? = null
        // Open the JSON object.
        reader.a()
        while (reader.hasNext()) {
            // Branch numbers follow the order of names in options.
            when (reader.k(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.l()
                    reader.m()
                }
                0 -> {
                    // titleFont

                    titleFont = nullableEdith2ConfiglistTitleFontAdapter.fromJson(reader)
                    // Each branch clears only its own bit, here bit 0 for titleFont.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // effectFont

                    effectFont = nullableEdith2ConfiglistEffectFontAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // desc

                    desc = nullableStringAdapter.fromJson(reader)
                    // Example: 0xfffffffb clears bit 2, which has the value 4. If only desc and
                    // position_x appear, mask0 ends as 0xfffffff3, so the constructor takes those
                    // two arguments and defaults the other eleven.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    // positionX

                    positionX = nullableBigDecimalAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    // positionY

                    positionY = nullableBigDecimalAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    // rotationAngle

                    rotationAngle = nullableBigDecimalAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    // startTime

                    startTime = nullableBigDecimalAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    // endTime

                    endTime = nullableBigDecimalAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    // zoomMultiple

                    zoomMultiple = nullableBigDecimalAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    // textColor

                    textColor = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    // descList

                    descList = nullableArrayOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    // effectFonts

                    effectFonts = nullableArrayOfEdith2ConfiglistEffectFontAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    // colorStyleFont

                    colorStyleFont = nullableEdith2ConfiglistTitleFontAdapter.fromJson(reader)
                    // Bit 12 is the highest used; bits 13 to 31 stay set but match no parameter.
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                else -> Unit
            }
        }
        // Close the JSON object.
        reader.g()
        // The parameter list is the thirteen properties in declaration order, then an Int that
        // carries mask0, then one trailing marker parameter. Adding a property to the data class
        // means adding its class here, a name to options, a branch above and an argument to
        // newInstance.
        val localConstructor: Constructor<Edith2ConfiglistTexts> = this.constructorRef ?:
            Edith2ConfiglistTexts::class.java.getDeclaredConstructor(Edith2ConfiglistTitleFont::class.java, Edith2ConfiglistEffectFont::class.java, String::class.java, java.math.BigDecimal::class.java, java.math.BigDecimal::class.java, java.math.BigDecimal::class.java, java.math.BigDecimal::class.java, java.math.BigDecimal::class.java, java.math.BigDecimal::class.java, String::class.java, Array<String>::class.java, Array<Edith2ConfiglistEffectFont>::class.java, Edith2ConfiglistTitleFont::class.java, Int::class.javaPrimitiveType, Util.a).also {
                this.constructorRef = it
            }
        // Arguments must follow the same order as the reflected parameter types; the trailing null
        // fills the marker slot.
        return localConstructor.newInstance(
            /* titleFont = */ titleFont,
            /* effectFont = */ effectFont,
            /* desc = */ desc,
            /* positionX = */ positionX,
            /* positionY = */ positionY,
            /* rotationAngle = */ rotationAngle,
            /* startTime = */ startTime,
            /* endTime = */ endTime,
            /* zoomMultiple = */ zoomMultiple,
            /* textColor = */ textColor,
            /* descList = */ descList,
            /* effectFonts = */ effectFonts,
            /* colorStyleFont = */ colorStyleFont,
            /* mask0 = */ mask0,
            /* DefaultConstructorMarker */ null
        )
    }

    /**
     * Null property values inside the object go on to the nullable adapters; only a null top-level
     * value is refused.
     */
    public override fun toJson(writer: JsonWriter, value: Edith2ConfiglistTexts?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Open the JSON object; each i(...) call writes the following property's key.
        writer.a()
        // Keys are written in the same order as options.
        writer.i("title_font")
        nullableEdith2ConfiglistTitleFontAdapter.toJson(writer, value.titleFont)
        writer.i("effect_font")
        nullableEdith2ConfiglistEffectFontAdapter.toJson(writer, value.effectFont)
        writer.i("desc")
        nullableStringAdapter.toJson(writer, value.desc)
        writer.i("position_x")
        nullableBigDecimalAdapter.toJson(writer, value.positionX)
        writer.i("position_y")
        nullableBigDecimalAdapter.toJson(writer, value.positionY)
        writer.i("rotation_angle")
        nullableBigDecimalAdapter.toJson(writer, value.rotationAngle)
        writer.i("start_time")
        nullableBigDecimalAdapter.toJson(writer, value.startTime)
        writer.i("end_time")
        nullableBigDecimalAdapter.toJson(writer, value.endTime)
        writer.i("zoom_multiple")
        nullableBigDecimalAdapter.toJson(writer, value.zoomMultiple)
        writer.i("text_color")
        nullableStringAdapter.toJson(writer, value.textColor)
        writer.i("desc_list")
        nullableArrayOfStringAdapter.toJson(writer, value.descList)
        writer.i("effect_fonts")
        nullableArrayOfEdith2ConfiglistEffectFontAdapter.toJson(writer, value.effectFonts)
        writer.i("color_style_font")
        // colorStyleFont reuses the title font adapter, since its declared type is
        // Edith2ConfiglistTitleFont.
        nullableEdith2ConfiglistTitleFontAdapter.toJson(writer, value.colorStyleFont)
        // Close the JSON object.
        writer.h()
    }
}

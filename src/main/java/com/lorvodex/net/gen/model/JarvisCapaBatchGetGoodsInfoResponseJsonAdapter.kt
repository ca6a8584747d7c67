/*
 * Maps JarvisCapaBatchGetGoodsInfoResponse to and from a JSON object with a single "goods_list"
 * key holding an array of goods entries. fromJson reads that key through an array adapter from
 * Moshi, skips every other key, and builds the result through a cached default-argument
 * constructor. toJson writes the one key back.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class JarvisCapaBatchGetGoodsInfoResponseJsonAdapter(moshi: Moshi) : JsonAdapter<JarvisCapaBatchGetGoodsInfoResponse>() {
    private lateinit var options: JsonReader.Options
    private lateinit var nullableArrayOfJarvisGoodsInfoDtoAdapter: JsonAdapter<Array<JarvisGoodsInfoDto>?>
    @Volatile private var constructorRef: Constructor<JarvisCapaBatchGetGoodsInfoResponse>? = null

    init {
        options = JsonReader.Options.of("goods_list")
        // Array<JarvisGoodsInfoDto>::class.java names the Java array type, which Moshi reads from
        // a JSON array element by element using the element type's adapter.
        nullableArrayOfJarvisGoodsInfoDtoAdapter =
            moshi.adapter(Array<JarvisGoodsInfoDto>::class.java, emptySet(), "goodsList")
    }

    /**
     * The capacity 57 equals the 21-character prefix, the 35-character class name and the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(57) {     append("GeneratedJsonAdapter(") .append("JarvisCapaBatchGetGoodsInfoResponse")     .append(')') }
    override fun fromJson(reader: JsonReader): JarvisCapaBatchGetGoodsInfoResponse? {
    var goodsList: Array<JarvisGoodsInfoDto>? = null
        // Only bit 0 is used. A missing "goods_list" leaves the mask at -1, so goodsList gets its
        // default of null. A present key, even one holding JSON null, clears the mask to
        // 0xfffffffe.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when(reader.selectName(options)){
                0 -> {
                    goodsList = nullableArrayOfJarvisGoodsInfoDtoAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                else -> Unit
            }
        }
        reader.endObject()
        // The synthetic constructor fills in defaults for properties whose bit is still set in mask.
        constructorRef = constructorRef ?: JarvisCapaBatchGetGoodsInfoResponse::class.java.getDeclaredConstructor(
                Array<JarvisGoodsInfoDto>::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { constructorRef = it }
        return constructorRef!!.newInstance(
               goodsList, 
                mask, 
                null)
    }
    override fun toJson(writer: JsonWriter, value: JarvisCapaBatchGetGoodsInfoResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("goods_list")
        nullableArrayOfJarvisGoodsInfoDtoAdapter.toJson(writer, value.goodsList)
        writer.endObject()
    }
}

/*
 * Converts InlineObject2 to and from a JSON object whose keys are mostly snake_case forms of the
 * property names, with ruleId kept as is. Writing emits all seventeen keys in a fixed order.
 * Reading walks the object, fills one local per option index and records in a bitmask which keys
 * were seen. It then builds the instance through the data class's default-argument constructor,
 * which is found by reflection once and then cached in constructorRef.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for [InlineObject2].
 */
class InlineObject2JsonAdapter(moshi: Moshi) : JsonAdapter<InlineObject2>() {
    /**
     * Key table for selectName. A key's position here is both its branch number in fromJson and
     * the bit it clears in mask0, so inserting a key means renumbering both.
     */
    private lateinit var options: JsonReader.Options
    private lateinit var nullableStringAdapter: JsonAdapter<String?>
    private lateinit var nullableIntAdapter: JsonAdapter<Int?>
    private lateinit var nullableBooleanAdapter: JsonAdapter<Boolean?>
    /**
     * Reflective constructor cached after the first fromJson call; volatile so a value stored by
     * one thread is seen by others. Two threads may both look it up on first use, and each then
     * stores an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<InlineObject2>? = null

    init {
        // Option indices match the branches in fromJson
        options = JsonReader.Options.of("token", "idfa", "idfv", "android_id", "gw_auth", "gaid", "oaid",
            "pasteboard", "category", "android_version", "mac", "attribution_id", "imei_encrypted", "ruleId",
            "after_register", "acct_group_id", "source")
        // One adapter serves all fifteen String properties.
        nullableStringAdapter = moshi.adapter(String::class.java, emptySet(), "token")
        // Boxed Integer and Boolean types are used so that a JSON null can be read and written for
        // ruleId and afterRegister.
        nullableIntAdapter = moshi.adapter(Int::class.javaObjectType, emptySet(), "ruleId")
        nullableBooleanAdapter = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "afterRegister")
    }

    /**
     * Every key is written on every call, in property order. Whether null properties appear as
     * JSON null or are dropped depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: InlineObject2?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        nullableStringAdapter.toJson(writer, value.token)
        writer.name("idfa")
        nullableStringAdapter.toJson(writer, value.idfa)
        writer.name("idfv")
        nullableStringAdapter.toJson(writer, value.idfv)
        writer.name("android_id")
        nullableStringAdapter.toJson(writer, value.androidId)
        writer.name("gw_auth")
        nullableStringAdapter.toJson(writer, value.gwAuth)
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
     * The capacity of 35 equals the length of the resulting label.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("InlineObject2").append(')')
    }

    /**
     * A missing key leaves its local null, and every default in the data class is also null, so an
     * absent key and an explicit JSON null give the same result. A repeated key overwrites the
     * earlier value.
     */
    override fun fromJson(reader: JsonReader): InlineObject2 {
        var token: kotlin.String? = null
        var idfa: kotlin.String? = null
        var idfv: kotlin.String? = null
        var androidId: kotlin.String? = null
        var gwAuth: kotlin.String? = null
        var gaid: kotlin.String? = null
        var oaid: kotlin.String? = null
        var pasteboard: kotlin.String? = null
        var category: kotlin.String? = null
        var androidVersion: kotlin.String? = null
        var mac: kotlin.String? = null
        var attributionId: kotlin.String? = null
        var imeiEncrypted: kotlin.String? = null
        var ruleId: kotlin.Int? = null
        var afterRegister: kotlin.Boolean? = null
        var acctGroupId: kotlin.String? = null
        var source: kotlin.String? = null
        // Bit i stays set while option i is unread, and a set bit tells the default-argument
        // constructor to use that parameter's default. For example, input with only idfa and
        // ruleId clears bits 1 and 13, giving 0xffffdffd.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // token
                    token = nullableStringAdapter.fromJson(reader)
                    // Clears bit 0; each branch clears the bit of its own index, up to bit 16 for
                    // source.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    idfa = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // idfv
                    idfv = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    androidId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    // gw_auth
                    gwAuth = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    // gaid
                    gaid = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    oaid = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    pasteboard = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    category = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    androidVersion = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    mac = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    attributionId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    imeiEncrypted = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    ruleId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    // after_register
                    afterRegister = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    // acct_group_id
                    acctGroupId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    source = nullableStringAdapter.fromJson(reader)
                    // Bit 16 is the highest bit in use; the higher bits stay set and match no
                    // parameter.
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unread, so the name is skipped before
                    // its value to put the reader on the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Looks up the constructor Kotlin emits for default arguments. Its parameters are the
        // seventeen properties in declaration order, then the int mask, then the marker. Adding,
        // removing or reordering a property in InlineObject2 changes that signature, and
        // getDeclaredConstructor would then throw NoSuchMethodException, so this list must change
        // with the class.
        val localConstructor: Constructor<InlineObject2> = this.constructorRef ?:
        InlineObject2::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, Int::class.javaObjectType, Boolean::class.javaObjectType, String::class.java,
            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
        // mask0 decides which arguments are replaced by their defaults. The marker is passed as
        // null because it only serves to tell this constructor's signature apart.
        return localConstructor.newInstance(token, idfa, idfv, androidId, gwAuth, gaid, oaid, pasteboard, category,
            androidVersion, mac, attributionId, imeiEncrypted, ruleId, afterRegister, acctGroupId, source,
            mask0, /*DefaultConstructorMarker*/ null)
    }
}

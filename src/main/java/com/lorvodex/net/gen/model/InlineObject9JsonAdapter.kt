/*
 * Converts InlineObject9 to and from a JSON object whose keys are the names in options. fromJson
 * matches each key to its position in options and reads the value through the shared adapter for
 * that type. It records which fields appeared in a bit mask and builds the object through a cached
 * reflective constructor that takes that mask. toJson writes all nineteen keys in the same fixed
 * order. The options list, the when indices, the mask bits and the constructor argument order must
 * stay aligned.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

/**
 * Value adapters are obtained once from the Moshi passed in here. Apart from the cached constructor,
 * the instance keeps no state between calls.
 */
class InlineObject9JsonAdapter(moshi: Moshi) : JsonAdapter<InlineObject9>() {

    /**
     * Position in this list is the contract: a reader.k(options) result of 0 means mobile_token
     * and 18 means source, and the same index picks the mask bit. Only ruleId is camelCase, and
     * toJson writes it the same way, so renaming one side alone breaks round trips.
     */
    private val options: Options = Options.of("mobile_token", "zone", "phone", "idfa", "idfv", "android_id", "channel", "gaid", "oaid", "pasteboard", "category", "android_version", "mac", "attribution_id", "imei_encrypted", "ruleId", "after_register", "acct_group_id", "source")
    /**
     * One adapter serves all seventeen String properties in both directions.
     */
    private val nullableStringAdapter: JsonAdapter<kotlin.String?> = moshi.adapter(kotlin.String::class.java, emptySet(), "mobileToken")
    /**
     * javaObjectType requests the boxed Integer type, so ruleId can hold null instead of needing a
     * primitive value.
     */
    private val nullableIntAdapter: JsonAdapter<kotlin.Int?> = moshi.adapter(kotlin.Int::class.javaObjectType, emptySet(), "ruleId")
    /**
     * Boxed Boolean for the same reason, letting afterRegister stay null.
     */
    private val nullableBooleanAdapter: JsonAdapter<kotlin.Boolean?> = moshi.adapter(kotlin.Boolean::class.javaObjectType, emptySet(), "afterRegister")

    override fun toString(): kotlin.String = "GeneratedJsonAdapter(InlineObject9)"

    @Volatile
    private var constructorRef: Constructor<InlineObject9>? = null

    /**
     * Every local starts null, so a key missing from the JSON yields a null property. A key that
     * appears twice keeps its last value. Unknown keys are consumed without touching any local or
     * the mask.
     */
    override fun fromJson(reader: JsonReader): InlineObject9 {
        var mobileToken: kotlin.String? = null
        var zone: kotlin.String? = null
        var phone: kotlin.String? = null
        var idfa: kotlin.String? = null
        var idfv: kotlin.String? = null
        var androidId: kotlin.String? = null
        var channel: kotlin.String? = null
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
        // All 32 bits start set, and each branch below clears bit n for field n. For example, a
        // body with only phone and ruleId clears bits 2 and 15, leaving 0xFFFF7FFB, which is
        // -32773. Bits 19 to 31 always stay set.
        var mask0 = -1
        reader.a()
        while (reader.hasNext()) {
            when (reader.k(options)) {
                0 -> {
                    mobileToken = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the value read is null. An explicit null and a
                    // missing key therefore differ in the mask, but since every default is null
                    // they give the same result.
                    mask0 = mask0 and 0x0000_0001.inv()
                }
                1 -> {
                    zone = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0002.inv()
                }
                2 -> {
                    phone = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0004.inv()
                }
                3 -> {
                    idfa = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0008.inv()
                }
                4 -> {
                    idfv = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0010.inv()
                }
                5 -> {
                    androidId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0020.inv()
                }
                6 -> {
                    channel = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0040.inv()
                }
                7 -> {
                    gaid = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0080.inv()
                }
                8 -> {
                    oaid = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0100.inv()
                }
                9 -> {
                    pasteboard = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0200.inv()
                }
                10 -> {
                    category = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0400.inv()
                }
                11 -> {
                    androidVersion = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0800.inv()
                }
                12 -> {
                    mac = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_1000.inv()
                }
                13 -> {
                    attributionId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_2000.inv()
                }
                14 -> {
                    imeiEncrypted = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_4000.inv()
                }
                15 -> {
                    ruleId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_8000.inv()
                }
                16 -> {
                    afterRegister = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0001_0000.inv()
                }
                17 -> {
                    acctGroupId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0002_0000.inv()
                }
                18 -> {
                    source = nullableStringAdapter.fromJson(reader)
                    // 0x0004_0000 is bit 18, the highest bit used, for the nineteenth parameter. A
                    // new field needs the next bit and a new options entry at the matching index.
                    mask0 = mask0 and 0x0004_0000.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.l()
                    reader.m()
                }
            }
        }
        reader.g()
        // The signature is the nineteen property types in declaration order, then Integer.TYPE for
        // mask0, then com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER. Any change to the properties of InlineObject9 must be mirrored
        // here, or getDeclaredConstructor throws NoSuchMethodException.
        val localConstructor: Constructor<InlineObject9> = this.constructorRef ?:
            InlineObject9::class.java.getDeclaredConstructor(kotlin.String::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.Int::class.javaObjectType, kotlin.Boolean::class.javaObjectType, kotlin.String::class.java, kotlin.String::class.java, Integer.TYPE, com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Arguments follow the signature order. Under Kotlin's default-argument convention, mask0
        // tells the constructor which parameters to replace with their defaults, so a set bit
        // means the key was absent.
        return localConstructor.newInstance(
            mobileToken,
            zone,
            phone,
            idfa,
            idfv,
            androidId,
            channel,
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
            /* DefaultConstructorMarker */null
        )
    }

    /**
     * Always writes all nineteen keys in options order, each through the adapter fromJson uses.
     * Reading this output back clears bits 0 to 18, leaving mask0 at 0xFFF80000.
     */
    override fun toJson(writer: JsonWriter, value: InlineObject9?) {
        // A null value is rejected here instead of being written as JSON null.
        if (value == null) {
            throw java.lang.NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.a()
        writer.i("mobile_token")
        nullableStringAdapter.toJson(writer, value.mobileToken)
        writer.i("zone")
        nullableStringAdapter.toJson(writer, value.zone)
        writer.i("phone")
        nullableStringAdapter.toJson(writer, value.phone)
        writer.i("idfa")
        nullableStringAdapter.toJson(writer, value.idfa)
        writer.i("idfv")
        nullableStringAdapter.toJson(writer, value.idfv)
        writer.i("android_id")
        nullableStringAdapter.toJson(writer, value.androidId)
        writer.i("channel")
        nullableStringAdapter.toJson(writer, value.channel)
        writer.i("gaid")
        nullableStringAdapter.toJson(writer, value.gaid)
        writer.i("oaid")
        nullableStringAdapter.toJson(writer, value.oaid)
        writer.i("pasteboard")
        nullableStringAdapter.toJson(writer, value.pasteboard)
        writer.i("category")
        nullableStringAdapter.toJson(writer, value.category)
        writer.i("android_version")
        nullableStringAdapter.toJson(writer, value.androidVersion)
        writer.i("mac")
        nullableStringAdapter.toJson(writer, value.mac)
        writer.i("attribution_id")
        nullableStringAdapter.toJson(writer, value.attributionId)
        writer.i("imei_encrypted")
        nullableStringAdapter.toJson(writer, value.imeiEncrypted)
        writer.i("ruleId")
        nullableIntAdapter.toJson(writer, value.ruleId)
        writer.i("after_register")
        nullableBooleanAdapter.toJson(writer, value.afterRegister)
        writer.i("acct_group_id")
        nullableStringAdapter.toJson(writer, value.acctGroupId)
        writer.i("source")
        nullableStringAdapter.toJson(writer, value.source)
        writer.h()
    }

}

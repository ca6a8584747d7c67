/*
 * Converts InlineObject4 to and from JSON under the JsonAdapter contract. The init block builds
 * the field-name options and one delegate adapter per value type before any call. fromJson fills
 * seventeen locals plus a presence mask, then passes them all to the reflective defaults
 * constructor, which it caches on first use. toJson writes every property under a fixed name in
 * declaration order, passing null properties to the delegates as well. The order of options, the
 * when branches, the mask bits and the constructor arguments must all stay aligned.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * One instance serves any number of reads and writes; the only state changed after construction is
 * the cached constructor.
 */
class InlineObject4JsonAdapter(moshi: Moshi) : JsonAdapter<InlineObject4>() {
    /**
     * All four lateinit fields are assigned in init, so they are set before fromJson or toJson can
     * run.
     */
    private lateinit var options: JsonReader.Options
    /**
     * One delegate serves all fifteen String properties, in both directions.
     */
    private lateinit var nullableStringAdapter: JsonAdapter<String?>
    private lateinit var nullableIntAdapter: JsonAdapter<Int?>
    private lateinit var nullableBooleanAdapter: JsonAdapter<Boolean?>

    // Cached synthetic constructor that applies the Kotlin defaults for absent fields
    @Volatile
    private var constructorRef: Constructor<InlineObject4>? = null

    init {
        // Seventeen names at positions 0 to 16, in property order; position 13 is the only
        // camel-case name, so that field is matched only under the exact key ruleId.
        this.options = JsonReader.Options.of("user_id", "device_password", "idfa", "idfv", "android_id", "gaid",
            "oaid", "pasteboard", "category", "android_version", "mac", "attribution_id", "imei_encrypted", "ruleId",
            "after_register", "acct_group_id", "source")
        // Passing userId here does not tie the delegate to that field; it is reused for every
        // string property.
        this.nullableStringAdapter = moshi.adapter(String::class.java, emptySet<Annotation>(), "userId")
        // javaObjectType requests java.lang.Integer rather than int, so the delegate's type admits
        // the null that ruleId may hold.
        this.nullableIntAdapter = moshi.adapter(Int::class.javaObjectType, emptySet<Annotation>(), "ruleId")
        // Likewise java.lang.Boolean, so afterRegister can be null.
        this.nullableBooleanAdapter = moshi.adapter(Boolean::class.javaObjectType, emptySet<Annotation>(), "afterRegister")
    }

    /**
     * Every local starts at null and mask0 at -1, all bits set, so a field absent from the JSON
     * keeps its bit set and receives its declared default from the constructor, while a field
     * present with a JSON null clears its bit and stays null.
     */
    override fun fromJson(reader: JsonReader): InlineObject4 {
        var userId: String? = null
        var devicePassword: String? = null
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
        // A cleared bit marks a field that was present in the JSON
        var mask0 = -1
        reader.a()

        while (reader.hasNext()) {
            // Branch numbers match positions in options: 0 is user_id, 13 is ruleId, 16 is source.
            when (reader.k(this.options)) {
                -1 -> {
                    reader.l()
                    reader.m()
                }
                0 -> {
                    userId = this.nullableStringAdapter.fromJson(reader)
                    // Branch n clears bit n: for index 0, -1 and 0xfffffffe gives 0xfffffffe, so
                    // bit 0 is now off.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    devicePassword = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    idfa = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    idfv = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    androidId = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    gaid = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    oaid = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    pasteboard = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    category = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    androidVersion = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    mac = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    attributionId = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    imeiEncrypted = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    // Index 13 clears bit 13; 0xffffdfff is -1 with only 0x2000 removed.
                    ruleId = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    afterRegister = this.nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    acctGroupId = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    source = this.nullableStringAdapter.fromJson(reader)
                    // source is the last field, bit 16; if all seventeen are present mask0 ends as
                    // 0xfffe0000, since bits 17 to 31 are never cleared.
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
            }
        }

        reader.g()
        // The elvis takes the cached constructor when set; otherwise it looks up the signature of
        // the seventeen property types, an int for the mask and the marker type, and stores the
        // result for later calls.
        val localConstructor: Constructor<InlineObject4> = this.constructorRef
            ?: InlineObject4::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, Int::class.javaObjectType, Boolean::class.javaObjectType, String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        // Arguments follow the property order of InlineObject4; mask0 fills the int slot and the
        // trailing null fills the marker slot.
        return localConstructor.newInstance(userId, devicePassword, idfa, idfv, androidId, gaid, oaid, pasteboard, category, androidVersion, mac, attributionId, imeiEncrypted, ruleId, afterRegister, acctGroupId, source, mask0, null)
    }

    /**
     * Output always carries all seventeen keys, in the same order as the properties, however many
     * values are null.
     */
    override fun toJson(writer: JsonWriter, value: InlineObject4?) {
        // A null value raises NullPointerException before any call on the writer.
        if (null == value) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.a()
            writer.i("user_id")
            // value is known non-null in this branch, so none of the !! operators here can throw.
            this.nullableStringAdapter.toJson(writer, value!!.userId)
            writer.i("device_password")
            this.nullableStringAdapter.toJson(writer, value!!.devicePassword)
            writer.i("idfa")
            this.nullableStringAdapter.toJson(writer, value!!.idfa)
            writer.i("idfv")
            this.nullableStringAdapter.toJson(writer, value!!.idfv)
            writer.i("android_id")
            this.nullableStringAdapter.toJson(writer, value!!.androidId)
            writer.i("gaid")
            this.nullableStringAdapter.toJson(writer, value!!.gaid)
            writer.i("oaid")
            this.nullableStringAdapter.toJson(writer, value!!.oaid)
            writer.i("pasteboard")
            this.nullableStringAdapter.toJson(writer, value!!.pasteboard)
            writer.i("category")
            this.nullableStringAdapter.toJson(writer, value!!.category)
            writer.i("android_version")
            this.nullableStringAdapter.toJson(writer, value!!.androidVersion)
            writer.i("mac")
            this.nullableStringAdapter.toJson(writer, value!!.mac)
            writer.i("attribution_id")
            this.nullableStringAdapter.toJson(writer, value!!.attributionId)
            writer.i("imei_encrypted")
            this.nullableStringAdapter.toJson(writer, value!!.imeiEncrypted)
            // Written as ruleId to match the camel-case entry at index 13, so fromJson can read
            // this output back.
            writer.i("ruleId")
            this.nullableIntAdapter.toJson(writer, value!!.ruleId)
            writer.i("after_register")
            this.nullableBooleanAdapter.toJson(writer, value!!.afterRegister)
            writer.i("acct_group_id")
            this.nullableStringAdapter.toJson(writer, value!!.acctGroupId)
            writer.i("source")
            this.nullableStringAdapter.toJson(writer, value!!.source)
            writer.h()
        }
    }

    override fun toString(): String {
        // The capacity 35 equals the length of the appended literal.
        return StringBuilder(35).append("GeneratedJsonAdapter(InlineObject4)").toString()
    }
}

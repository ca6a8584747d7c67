/*
 * Converts InlineObject5 to and from JSON through Moshi, with one nullable adapter per property
 * type. fromJson gathers each value into a local and builds the data class in a single call once
 * the object is read. toJson emits all seventeen properties in a fixed order. Both directions need
 * options and the three adapters set before use, since they are lateinit.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class InlineObject5JsonAdapter(moshi: Moshi) : JsonAdapter<InlineObject5>() {

    /**
     * Its positions must match the when in fromJson, from 0 for token to 16 for source; a shift in
     * order would store values in the wrong properties.
     */
    private lateinit var options: JsonReader.Options
    /**
     * Shared by all fifteen String properties, in both directions.
     */
    private lateinit var nullableStringAdapter: JsonAdapter<kotlin.String?>
    private lateinit var nullableIntAdapter: JsonAdapter<kotlin.Int?>
    private lateinit var nullableBooleanAdapter: JsonAdapter<kotlin.Boolean?>

    init {
        options = JsonReader.Options.of("token", "idfa", "idfv", "android_id", "channel", "gaid", "oaid",
            "pasteboard", "category", "android_version", "mac", "attribution_id", "imei_encrypted", "ruleId",
            "after_register", "acct_group_id", "source")
        nullableStringAdapter = moshi.adapter(kotlin.String::class.java, emptySet(), "token")
        nullableIntAdapter = moshi.adapter(kotlin.Int::class.javaObjectType, emptySet(), "ruleId")
        nullableBooleanAdapter = moshi.adapter(kotlin.Boolean::class.javaObjectType, emptySet(), "afterRegister")
    }

    /**
     * Keys absent from the input leave their property null. A key seen twice keeps its last value,
     * so {"mac":"a","mac":"b"} yields mac = b.
     */
    override fun fromJson(reader: JsonReader): InlineObject5? {

        var token: kotlin.String? = null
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
        reader.a()
        while (reader.hasNext()) {
            // The -1 branch covers any key outside the seventeen known ones, so extra input fields
            // are skipped rather than failing the read.
            when (reader.k(options)) {
                0 -> token = nullableStringAdapter.fromJson(reader)
                1 -> idfa = nullableStringAdapter.fromJson(reader)
                2 -> idfv = nullableStringAdapter.fromJson(reader)
                3 -> androidId = nullableStringAdapter.fromJson(reader)
                4 -> channel = nullableStringAdapter.fromJson(reader)
                5 -> gaid = nullableStringAdapter.fromJson(reader)
                6 -> oaid = nullableStringAdapter.fromJson(reader)
                7 -> pasteboard = nullableStringAdapter.fromJson(reader)
                8 -> category = nullableStringAdapter.fromJson(reader)
                9 -> androidVersion = nullableStringAdapter.fromJson(reader)
                10 -> mac = nullableStringAdapter.fromJson(reader)
                11 -> attributionId = nullableStringAdapter.fromJson(reader)
                12 -> imeiEncrypted = nullableStringAdapter.fromJson(reader)
                13 -> ruleId = nullableIntAdapter.fromJson(reader)
                14 -> afterRegister = nullableBooleanAdapter.fromJson(reader)
                15 -> acctGroupId = nullableStringAdapter.fromJson(reader)
                16 -> source = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.l()
                    reader.m()
                }
            }
        }
        reader.g()
        // Every property is passed by name, so a field missing from the input still reaches the
        // constructor as null.
        return InlineObject5(
            token = token,
            idfa = idfa,
            idfv = idfv,
            androidId = androidId,
            channel = channel,
            gaid = gaid,
            oaid = oaid,
            pasteboard = pasteboard,
            category = category,
            androidVersion = androidVersion,
            mac = mac,
            attributionId = attributionId,
            imeiEncrypted = imeiEncrypted,
            ruleId = ruleId,
            afterRegister = afterRegister,
            acctGroupId = acctGroupId,
            source = source
        )
    }

    /**
     * Every property is passed to its adapter, null ones included, in declaration order, so the
     * set of keys written does not depend on which fields are set.
     */
    override fun toJson(writer: JsonWriter, value: InlineObject5?) {
        // A null instance is rejected outright; callers that need null output must wrap the
        // adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.a()
        writer.i("token")
        nullableStringAdapter.toJson(writer, value.token)
        writer.i("idfa")
        nullableStringAdapter.toJson(writer, value.idfa)
        writer.i("idfv")
        nullableStringAdapter.toJson(writer, value.idfv)
        // Keys differ from camel-case property names: androidId goes out as android_id, and the
        // same holds for android_version, attribution_id, imei_encrypted, after_register and
        // acct_group_id.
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
        // ruleId keeps its camel-case spelling as the key, unlike the other multi-word properties.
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

    /**
     * Returns a fixed label that never includes field values.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(InlineObject5)"
    }
}

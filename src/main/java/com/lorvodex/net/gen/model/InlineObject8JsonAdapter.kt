/*
 * Converts InlineObject8 to and from a JSON object, with snake_case keys for most properties.
 * toJson writes all eighteen keys in a fixed order. It uses three shared nullable adapters, one
 * each for String, Int and Boolean values. fromJson matches each incoming key against the options
 * table and keeps the decoded value in a local variable. It skips unknown keys and builds the
 * object only after the closing brace is read. The order of the options table and the numbers in
 * the when branches must stay in step.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options

class InlineObject8JsonAdapter(moshi: Moshi) : JsonAdapter<InlineObject8>() {

    // Indices match the branches in fromJson
    private val options: Options = Options.of("password", "zone", "phone", "idfa", "idfv", "android_id", "gaid",
        "oaid", "pasteboard", "category", "android_version", "mac", "attribution_id", "imei_encrypted", "ruleId",
        "after_register", "acct_group_id", "source")

    /**
     * One adapter serves all sixteen String properties; each call reads or writes a single value,
     * null included.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "password")
    /**
     * javaObjectType requests the boxed Integer rather than the primitive int, so a JSON null can
     * decode to a null ruleId.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "ruleId")
    /**
     * The boxed Boolean type likewise lets after_register carry a JSON null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "afterRegister")

	override fun toJson(writer: JsonWriter, v: InlineObject8?) {
	// Only the object as a whole is rejected when null; the properties inside it may each be null.
	if (v == null) { throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.") }

        // All eighteen keys are written on every call, even for null properties, in the same order
        // as the options table.
        writer.beginObject()
        writer.name("password")
        nullableStringAdapter.toJson(writer,v?.password)
        writer.name("zone")
        nullableStringAdapter.toJson(writer,v?.zone)
        writer.name("phone")
        nullableStringAdapter.toJson(writer,v?.phone)
        writer.name("idfa")
        nullableStringAdapter.toJson(writer,v?.idfa)
        writer.name("idfv")
        nullableStringAdapter.toJson(writer,v?.idfv)
        // Kotlin property names map to snake_case keys, so androidId is written as android_id;
        // only ruleId keeps its camelCase spelling as a key.
        writer.name("android_id")
        nullableStringAdapter.toJson(writer,v?.androidId)
        writer.name("gaid")
        nullableStringAdapter.toJson(writer,v?.gaid)
        writer.name("oaid")
        nullableStringAdapter.toJson(writer,v?.oaid)
        writer.name("pasteboard")
        nullableStringAdapter.toJson(writer,v?.pasteboard)
        writer.name("category")
        nullableStringAdapter.toJson(writer,v?.category)
        writer.name("android_version")
        nullableStringAdapter.toJson(writer,v?.androidVersion)
        writer.name("mac")
        nullableStringAdapter.toJson(writer,v?.mac)
        writer.name("attribution_id")
        nullableStringAdapter.toJson(writer,v?.attributionId)
        writer.name("imei_encrypted")
        nullableStringAdapter.toJson(writer,v?.imeiEncrypted)
        writer.name("ruleId")
        nullableIntAdapter.toJson(writer,v?.ruleId)
        writer.name("after_register")
        nullableBooleanAdapter.toJson(writer,v?.afterRegister)
        writer.name("acct_group_id")
        nullableStringAdapter.toJson(writer,v?.acctGroupId)
        writer.name("source")
        nullableStringAdapter.toJson(writer,v?.source)
        writer.endObject()
}

	/**
	 * Returns a fixed label that names the model type this adapter handles.
	 */
	override fun toString(): String {

        return "GeneratedJsonAdapter(InlineObject8)"
    
}

	/**
	 * Keys may arrive in any order. A key that never appears leaves its local variable null, and a
	 * key seen twice keeps the later value.
	 */
	override fun fromJson(reader: JsonReader): InlineObject8 {

        // These locals start at null, matching the data class defaults.
        var password: String? = null 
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
        while (reader.hasNext()) {
            // selectName returns the key's position in options, so 0 means password and 17 means
            // source, or -1 when the key is not listed.
            when (reader.selectName(options)) {
                0 -> password = nullableStringAdapter.fromJson(reader)

1 -> zone = nullableStringAdapter.fromJson(reader)

2 -> phone = nullableStringAdapter.fromJson(reader)

3 -> idfa = nullableStringAdapter.fromJson(reader)

4 -> idfv = nullableStringAdapter.fromJson(reader)

5 -> androidId = nullableStringAdapter.fromJson(reader)

6 -> gaid = nullableStringAdapter.fromJson(reader)

7 -> oaid = nullableStringAdapter.fromJson(reader)

8 -> pasteboard = nullableStringAdapter.fromJson(reader)

9 -> category = nullableStringAdapter.fromJson(reader)

10 -> androidVersion = nullableStringAdapter.fromJson(reader)

11 -> mac = nullableStringAdapter.fromJson(reader)

12 -> attributionId = nullableStringAdapter.fromJson(reader)

13 -> imeiEncrypted = nullableStringAdapter.fromJson(reader)

14 -> ruleId = nullableIntAdapter.fromJson(reader)

// after_register is read through the Boolean adapter, so its value is expected to be JSON true,
// false or null.
15 -> afterRegister = nullableBooleanAdapter.fromJson(reader)

16 -> acctGroupId = nullableStringAdapter.fromJson(reader)

17 -> source = nullableStringAdapter.fromJson(reader)

                -1 -> {

                // For an unlisted key such as "foo":1, both the name and the value must be
                // consumed, or the next selectName would land on the value.
                reader.skipName()
                reader.skipValue()
                }
            }
        }
        // Consumes the closing brace, leaving the reader positioned just after this object for the
        // caller.
        reader.endObject()
        // Every property is passed explicitly, so keys that never appeared become null, the same
        // as the constructor defaults.
        val result = InlineObject8(password  =  password,
 zone  =  zone,
 phone  =  phone,
 idfa  =  idfa,
 idfv  =  idfv,
 androidId  =  androidId,
 gaid  =  gaid,
 oaid  =  oaid,
 pasteboard  =  pasteboard,
 category  =  category,
 androidVersion  =  androidVersion,
 mac  =  mac,
 attributionId  =  attributionId,
 imeiEncrypted  =  imeiEncrypted,
 ruleId  =  ruleId,
 afterRegister  =  afterRegister,
 acctGroupId  =  acctGroupId,
 source  =  source)
        // A new InlineObject8 is built on each call from the values read in this pass only.
        return result
}

}

/*
 * Converts InlineObject6 to and from JSON with Moshi, pairing each property with a fixed key,
 * mostly in snake_case. toJson writes all seventeen keys in one fixed order, handing every value
 * to a shared delegate adapter for its type. fromJson collects values into locals and clears one
 * bit of a mask per key it sees. It then builds the object through a reflectively found
 * constructor that is cached in constructorRef. The options, the delegate adapters and that cache
 * are created once per adapter instance and shared by every call.
 */
package com.lorvodex.net.gen.model

class InlineObject6JsonAdapter(moshi: com.squareup.moshi.Moshi) : com.squareup.moshi.JsonAdapter<InlineObject6>() {
    /**
     * The position of each name here is the branch number in fromJson, so reordering this list
     * without renumbering those branches puts values into the wrong properties; "ruleId" is the
     * only key left in camelCase.
     */
    private val options = com.squareup.moshi.JsonReader.Options.of("token", "idfa", "idfv", "android_id", "channel", "gaid", "oaid", "pasteboard", "category", "android_version", "mac", "attribution_id", "imei_encrypted", "ruleId", "after_register", "acct_group_id", "source")
    /**
     * One String adapter serves all fifteen String properties.
     */
    private val nullableStringAdapter: com.squareup.moshi.JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, kotlin.collections.emptySet())
    /**
     * The constructor is looked up lazily; volatile makes a stored reference visible to other
     * threads, and a race only repeats an equivalent lookup.
     */
    @Volatile
    private var constructorRef: java.lang.reflect.Constructor<InlineObject6>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(InlineObject6)"
    }
    /**
     * javaObjectType yields java.lang.Integer, so a missing or null ruleId can be held as null.
     */
    private val nullableIntAdapter: com.squareup.moshi.JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, kotlin.collections.emptySet())
    /**
     * Boxed Boolean for the same reason, so afterRegister can stay null.
     */
    private val nullableBooleanAdapter: com.squareup.moshi.JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, kotlin.collections.emptySet())

    /**
     * Key order here matches options, though fromJson accepts keys in any order.
     */
    override fun toJson(writer: com.squareup.moshi.JsonWriter, value: InlineObject6?) {
        // A null top-level value is rejected rather than written; callers needing that must wrap
        // the adapter.
        if (value == null) {
            throw java.lang.NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.a()
        writer.i("token")
        nullableStringAdapter.toJson(writer, value.token)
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
        // The JSON key stays "ruleId", unlike the snake_case keys around it.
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
     * Each local starts at null, so a key absent from the input leaves its property null.
     */
    override fun fromJson(reader: com.squareup.moshi.JsonReader): InlineObject6 {
        reader.a()
        var localToken: String? = null
        var localIdfa: String? = null
        var localIdfv: String? = null
        var localAndroidId: String? = null
        var localChannel: String? = null
        var localGaid: String? = null
        var localOaid: String? = null
        var localPasteboard: String? = null
        var localCategory: String? = null
        var localAndroidVersion: String? = null
        var localMac: String? = null
        var localAttributionId: String? = null
        var localImeiEncrypted: String? = null
        var localRuleId: Int? = null
        var localAfterRegister: Boolean? = null
        var localAcctGroupId: String? = null
        var localSource: String? = null
        // All bits start set; bit n is cleared when the key at options position n is read. For
        // example, input with only token and ruleId gives -1 & 0xfffffffe & 0xffffdfff =
        // 0xffffdffe, and bits above 16 always stay set.
        var mask0 = -1
        while (reader.hasNext()) {
            // Cases 0 to 16 follow the order of names in options, and -1 is handled on its own.
            when (reader.k(this.options)) {
                0 -> {
                    // An explicit JSON null still clears the bit, so the constructor receives null
                    // as a given argument instead of using the default.
                    localToken = this.nullableStringAdapter.fromJson(reader) as String?
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    localIdfa = this.nullableStringAdapter.fromJson(reader) as String?
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    localIdfv = this.nullableStringAdapter.fromJson(reader) as String?
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    localAndroidId = this.nullableStringAdapter.fromJson(reader) as String?
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    localChannel = this.nullableStringAdapter.fromJson(reader) as String?
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    localGaid = this.nullableStringAdapter.fromJson(reader) as String?
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    localOaid = this.nullableStringAdapter.fromJson(reader) as String?
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    localPasteboard = this.nullableStringAdapter.fromJson(reader) as String?
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    localCategory = this.nullableStringAdapter.fromJson(reader) as String?
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    localAndroidVersion = this.nullableStringAdapter.fromJson(reader) as String?
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    localMac = this.nullableStringAdapter.fromJson(reader) as String?
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    localAttributionId = this.nullableStringAdapter.fromJson(reader) as String?
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    localImeiEncrypted = this.nullableStringAdapter.fromJson(reader) as String?
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    // ruleId is position 13, hence bit 13 (0x2000) cleared.
                    localRuleId = this.nullableIntAdapter.fromJson(reader) as Int?
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    localAfterRegister = this.nullableBooleanAdapter.fromJson(reader) as Boolean?
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    localAcctGroupId = this.nullableStringAdapter.fromJson(reader) as String?
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    // Position 16 is the highest bit used, so one Int mask is enough for all
                    // seventeen properties.
                    localSource = this.nullableStringAdapter.fromJson(reader) as String?
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                -1 -> {
                    // A key outside options reaches this branch; no local is assigned and mask0 is
                    // left unchanged for it.
                    reader.l()
                    reader.m()
                }
            }
        }
        reader.g()
        // Always goes through the synthetic defaults constructor; the mask marks which arguments were absent
        var it: java.lang.reflect.Constructor<InlineObject6>? = this.constructorRef
        // Only the first decode pays for the reflective lookup; later calls reuse the cached
        // reference.
        if (it == null) {
            // The seventeen parameter types must match the data class properties in declared
            // order, followed by the int mask and the marker type; adding or reordering a property
            // means changing this list, options and the mask bits together.
            it = InlineObject6::class.java.getDeclaredConstructor(java.lang.String::class.java, java.lang.String::class.java, java.lang.String::class.java, java.lang.String::class.java, java.lang.String::class.java, java.lang.String::class.java, java.lang.String::class.java, java.lang.String::class.java, java.lang.String::class.java, java.lang.String::class.java, java.lang.String::class.java, java.lang.String::class.java, java.lang.String::class.java, java.lang.Integer::class.javaObjectType, java.lang.Boolean::class.javaObjectType, java.lang.String::class.java, java.lang.String::class.java, kotlin.Int::class.javaPrimitiveType, com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = it
        }
        // The arguments are the seventeen locals in declaration order, then mask0 and null for the
        // marker; any reflection exception from newInstance propagates to the caller.
        return it!!.newInstance(localToken, localIdfa, localIdfv, localAndroidId, 
            localChannel, localGaid, localOaid, localPasteboard, 
            localCategory, localAndroidVersion, localMac, localAttributionId, 
            localImeiEncrypted, localRuleId, localAfterRegister, localAcctGroupId, 
            localSource, mask0, null)
    }
}

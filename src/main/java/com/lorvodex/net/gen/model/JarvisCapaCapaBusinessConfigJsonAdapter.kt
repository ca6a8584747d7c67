/*
 * Converts between JSON objects and JarvisCapaCapaBusinessConfig instances with Moshi, reading
 * fifteen snake_case keys and writing the same fifteen in the same order. The key table, the
 * delegate adapters and the cached constructor are set up once per adapter and shared by every
 * call. fromJson puts each recognized value into its own local slot and records in a bitmask which
 * keys were seen. It then calls the class's Kotlin default-arguments constructor through
 * reflection, so that keys missing from the JSON fall back to the class's own defaults.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [JarvisCapaCapaBusinessConfig]的JsonAdapter
 */
class JarvisCapaCapaBusinessConfigJsonAdapter(moshi: Moshi) : JsonAdapter<JarvisCapaCapaBusinessConfig>() {
    /**
     * Index i in this list is what selectName returns for a key. It must line up with branch i in
     * fromJson, bit i in the mask and constructor argument i. Reordering one without the others
     * silently puts values into the wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("is_birthday",
    "is_enterprise",
    "is_idea_creator",
    "idea_creator_types",
    "show_image_template",
    "default_show_type",
    "alert",
    "resource_version",
    "live_tab_config",
    "entrance_goods_note_type",
    "goods_types",
    "shop_guide_config",
    "show_mention_goods",
    "show_video_template",
    "template_creator_apply_url")

    /**
     * One Boolean? adapter serves all six boolean keys (indexes 0, 1, 2, 4, 12 and 13). All
     * delegate lookups run in this constructor, so a Moshi instance that cannot supply one fails
     * when this adapter is built rather than while parsing.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
    emptySet(), "isBirthday")

    /**
     * kotlin.Array<Int>::class.java is Integer[], so the elements stay boxed, matching the
     * Array<Int?> type.
     */
    private val nullableArrayOfIntAdapter: JsonAdapter<Array<Int?>?> = moshi.adapter(kotlin.Array<Int>::class.java
        , emptySet(), "ideaCreatorTypes")

    /**
     * This adapter is shared by default_show_type (index 5) and entrance_goods_note_type (index
     * 9).
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
    emptySet(), "defaultShowType")

    private val nullableArrayOfJarvisCapaAlertConfigAdapter: JsonAdapter<Array<JarvisCapaAlertConfig?>?> =
        moshi.adapter(kotlin.Array<JarvisCapaAlertConfig>::class.java, emptySet(), "alert")

    private val nullableJarvisCapaCommonResourceVersionConfigAdapter: JsonAdapter<JarvisCapaCommonResourceVersionConfig?> =
        moshi.adapter(JarvisCapaCommonResourceVersionConfig::class.java, emptySet(), "resourceVersion")

    private val nullableJarvisCapaCapaBusinessConfigLiveTabConfigAdapter:
            JsonAdapter<JarvisCapaCapaBusinessConfigLiveTabConfig?> =
        moshi.adapter(JarvisCapaCapaBusinessConfigLiveTabConfig::class.java, emptySet(), "liveTabConfig")

    private val nullableArrayOfStringAdapter: JsonAdapter<Array<String?>?> = moshi.adapter(kotlin.Array<String>::class.java
        , emptySet(), "goodsTypes")

    private val nullableJarvisCapaCapaBusinessConfigShopGuideConfigAdapter:
            JsonAdapter<JarvisCapaCapaBusinessConfigShopGuideConfig?> =
        moshi.adapter(JarvisCapaCapaBusinessConfigShopGuideConfig::class.java, emptySet(), "shopGuideConfig")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
    emptySet(), "templateCreatorApplyUrl")

    @Volatile
    private var constructorRef: Constructor<JarvisCapaCapaBusinessConfig>? = null

    /**
     * The capacity 50 is the exact result length: 21 characters for "GeneratedJsonAdapter(", 28
     * for the class name and 1 for ")".
     */
    override fun toString(): String = buildString(50) { append("GeneratedJsonAdapter(").append("JarvisCapaCapaBusinessConfig").append(')') }

    /**
     * Expects the reader to be at a JSON object, since beginObject throws on any other token. A
     * key that appears twice keeps its last value.
     */
    override fun fromJson(reader: JsonReader): JarvisCapaCapaBusinessConfig {
        var result0: Boolean? = null
        var result1: Boolean? = null
        var result2: Boolean? = null
        var result3: kotlin.Array<Int?>? = null
        var result4: Boolean? = null
        var result5: Int? = null
        var result6: kotlin.Array<JarvisCapaAlertConfig?>? = null
        var result7: JarvisCapaCommonResourceVersionConfig? = null
        var result8: JarvisCapaCapaBusinessConfigLiveTabConfig? = null
        var result9: Int? = null
        var result10: kotlin.Array<String?>? = null
        var result11: JarvisCapaCapaBusinessConfigShopGuideConfig? = null
        var result12: Boolean? = null
        var result13: Boolean? = null
        var result14: String? = null
        // A set bit i means argument i was not read, so the constructor uses its default. Each
        // recognized key clears only its own bit: a body holding just is_enterprise (bit 1) and
        // alert (bit 6) leaves 0xffffffbd. Bits 15 and above are never cleared.
        var mask0 = 0xffffffff.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName matches the next key against the options table and returns its index, or
            // -1 for any other key.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName leaves the value pending, so skipValue must follow to consume it,
                    // including any nested object or array.
                    reader.skipValue()
                }
                0 -> {
                    result0 = this.nullableBooleanAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, so an explicit null
                    // reaches the constructor as null instead of being replaced by the default.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    result1 = this.nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    result2 = this.nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    result3 = this.nullableArrayOfIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    result4 = this.nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    result5 = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    result6 = this.nullableArrayOfJarvisCapaAlertConfigAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    result7 = this.nullableJarvisCapaCommonResourceVersionConfigAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    result8 = this.nullableJarvisCapaCapaBusinessConfigLiveTabConfigAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    result9 = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    result10 = this.nullableArrayOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    result11 = this.nullableJarvisCapaCapaBusinessConfigShopGuideConfigAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    result12 = this.nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    result13 = this.nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    result14 = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
            }
        }
        reader.endObject()
        // This is the synthetic constructor Kotlin generates for default arguments: the fifteen
        // property types in options order, then the Int mask, then the marker type. The boxed
        // java.lang classes match the nullable properties. A list that does not match the class
        // makes getDeclaredConstructor throw NoSuchMethodException.
        @Suppress("UNCHECKED_CAST")
        val localConstructor = this.constructorRef ?:
                    JarvisCapaCapaBusinessConfig::class.java.getDeclaredConstructor(java.lang.Boolean::class.java,
                java.lang.Boolean::class.java, java.lang.Boolean::class.java, arrayOf<Int>()::class.java,
                java.lang.Boolean::class.java, java.lang.Integer::class.java, arrayOf<JarvisCapaAlertConfig>()::class.java,
                JarvisCapaCommonResourceVersionConfig::class.java,
                JarvisCapaCapaBusinessConfigLiveTabConfig::class.java, java.lang.Integer::class.java,
                arrayOf<String>()::class.java, JarvisCapaCapaBusinessConfigShopGuideConfig::class.java,
                java.lang.Boolean::class.java, java.lang.Boolean::class.java, java.lang.String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also {
                    this.constructorRef = it
                }

        // Passes the fifteen values, the mask and null for the marker. Exceptions thrown inside
        // the constructor arrive wrapped in InvocationTargetException.
        return localConstructor.newInstance(result0, result1, result2, result3, result4, result5, result6, result7,
            result8, result9, result10, result11, result12, result13, result14, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: JarvisCapaCapaBusinessConfig?) {
        // Only non-null roots are accepted; a caller that may pass null needs the nullSafe()
        // wrapper named in the message.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Writes all fifteen keys in options order, including null ones. Whether a null property's
        // key appears in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("is_birthday")
        this.nullableBooleanAdapter.toJson(writer, value.isBirthday)
        writer.name("is_enterprise")
        this.nullableBooleanAdapter.toJson(writer, value.isEnterprise)
        writer.name("is_idea_creator")
        this.nullableBooleanAdapter.toJson(writer, value.isIdeaCreator)
        writer.name("idea_creator_types")
        this.nullableArrayOfIntAdapter.toJson(writer, value.ideaCreatorTypes)
        writer.name("show_image_template")
        this.nullableBooleanAdapter.toJson(writer, value.showImageTemplate)
        writer.name("default_show_type")
        this.nullableIntAdapter.toJson(writer, value.defaultShowType)
        writer.name("alert")
        this.nullableArrayOfJarvisCapaAlertConfigAdapter.toJson(writer, value.alert)
        writer.name("resource_version")
        this.nullableJarvisCapaCommonResourceVersionConfigAdapter.toJson(writer, value.resourceVersion)
        writer.name("live_tab_config")
        // Nested configs such as this one go through their own generated adapters, the
        // LiveTabConfig and ShopGuideConfig adapters that follow.
        this.nullableJarvisCapaCapaBusinessConfigLiveTabConfigAdapter.toJson(writer, value.liveTabConfig)
        writer.name("entrance_goods_note_type")
        this.nullableIntAdapter.toJson(writer, value.entranceGoodsNoteType)
        writer.name("goods_types")
        this.nullableArrayOfStringAdapter.toJson(writer, value.goodsTypes)
        writer.name("shop_guide_config")
        this.nullableJarvisCapaCapaBusinessConfigShopGuideConfigAdapter.toJson(writer, value.shopGuideConfig)
        writer.name("show_mention_goods")
        this.nullableBooleanAdapter.toJson(writer, value.showMentionGoods)
        writer.name("show_video_template")
        this.nullableBooleanAdapter.toJson(writer, value.showVideoTemplate)
        writer.name("template_creator_apply_url")
        this.nullableStringAdapter.toJson(writer, value.templateCreatorApplyUrl)
        writer.endObject()
    }
}

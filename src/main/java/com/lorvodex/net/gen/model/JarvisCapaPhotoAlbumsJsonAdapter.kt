/*
 * Converts between JSON objects and JarvisCapaPhotoAlbums using Moshi, with one adapter per
 * property type taken once from the Moshi instance given to the constructor. When reading, each
 * key is matched against a fixed table of 38 names. Each value is decoded and stored in a local
 * variable, and two bitmasks record which optional keys appeared. The object is then built through
 * Kotlin's default-arguments constructor, which is looked up by reflection on first use and
 * cached, so absent optional properties keep their declared defaults. Three numeric properties are
 * required. Writing emits all 38 keys in the same table order.
 */
package com.lorvodex.net.gen.model

import helpers.ComposeNodeHelper
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import java.lang.reflect.Constructor
import java.math.BigDecimal

/**
 * The Moshi instance is used only while the fields below are initialised; the adapter does not
 * keep it.
 */
class JarvisCapaPhotoAlbumsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<JarvisCapaPhotoAlbums>() {
    /**
     * The position of each name here is the index that selectName returns, so the order must stay
     * in step with the when branches in fromJson and the bit each branch clears. For example, "id"
     * is at index 3 and clears bit 3 of mask0, and "icon_url" is at index 32 and clears bit 0 of
     * mask1. Inserting a name shifts every later index.
     */
    private val options: Options = Options.of(
        "support_music_diary", "producer", "weight", "id", "cn_name",
        "example_url", "example_cover", "gif_cover", "angle_type", "description",
        "source_url", "source_md5", "music_config", "topic", "topics", "bgm",
        "duration_json", "total_duration", "use_count_desc", "material_type", "fragments",
        "cover_second", "album_type", "is_how_to_template", "show_tab", "texts", "user_info",
        "template_extra_data", "video_height", "video_weight", "video_file_id", "cover_file_id",
        "icon_url", "cover_area", "home_page_description", "dynamic_cover", "template_introduction",
        "default_note_title"
    )
    /**
     * This comes from the same lookup as the nullable adapter below and differs only in its
     * declared type. Required properties use it and reject null themselves through
     * Util.unexpectedNull.
     */
    private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java)
    private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> = moshi.adapter(BigDecimal::class.java)
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java)
    private val nullableJarvisCapaMusicConfigAdapter: JsonAdapter<JarvisCapaMusicConfig?> = moshi.adapter(JarvisCapaMusicConfig::class.java)
    private val nullableJarvisCapaPhotoAlbumTopicAdapter: JsonAdapter<JarvisCapaPhotoAlbumTopic?> = moshi.adapter(JarvisCapaPhotoAlbumTopic::class.java)
    private val nullableArrayOfJarvisCapaPhotoAlbumTopicAdapter: JsonAdapter<Array<JarvisCapaPhotoAlbumTopic>?> = moshi.adapter(Array<JarvisCapaPhotoAlbumTopic>::class.java)
    private val nullableJarvisCapaBgmAdapter: JsonAdapter<JarvisCapaBgm?> = moshi.adapter(JarvisCapaBgm::class.java)
    private val nullableArrayOfDoubleAdapter: JsonAdapter<Array<Double>?> = moshi.adapter(Array<Double>::class.java)
    /**
     * javaObjectType asks for the boxed Double adapter, so JSON null can decode to a Kotlin null
     * rather than failing on a primitive. The Boolean and Int adapters below do the same.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType)
    private val nullableArrayOfJarvisCapaFragmentsAdapter: JsonAdapter<Array<JarvisCapaFragments>?> = moshi.adapter(Array<JarvisCapaFragments>::class.java)
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType)
    private val nullableArrayOfJarvisCapaTextsAdapter: JsonAdapter<Array<JarvisCapaTexts>?> = moshi.adapter(Array<JarvisCapaTexts>::class.java)
    private val nullableJarvisCapaPhotoAlbumUserInfoAdapter: JsonAdapter<JarvisCapaPhotoAlbumUserInfo?> = moshi.adapter(JarvisCapaPhotoAlbumUserInfo::class.java)
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType)
    @Volatile
    private var constructorRef: Constructor<JarvisCapaPhotoAlbums>? = null

    override fun toString(): String {
        // The capacity 43 equals the length of the literal text.
        return ComposeNodeHelper.stringWithCapacity(43, "GeneratedJsonAdapter(JarvisCapaPhotoAlbums)")
    }

    /**
     * An unknown key is skipped, and a repeated key keeps its last value. A JSON null for any of
     * the three required properties throws at once, and a missing required key throws after the
     * object is read. For an optional property, an explicit null differs from an absent key: null
     * is passed to the constructor, while absence lets the declared default apply.
     */
    override fun fromJson(reader: JsonReader): JarvisCapaPhotoAlbums {
        // The locals start as null. For optional properties, null alone cannot show whether the
        // key was absent or held JSON null, so the masks carry that difference.
        var supportMusicDiary: BigDecimal? = null
        var producer: BigDecimal? = null
        var weight: BigDecimal? = null
        var id: BigDecimal? = null
        var cnName: String? = null
        var exampleUrl: String? = null
        var exampleCover: String? = null
        var gifCover: String? = null
        var angleType: BigDecimal? = null
        var description: String? = null
        var sourceUrl: String? = null
        var sourceMd5: String? = null
        var musicConfig: JarvisCapaMusicConfig? = null
        var topic: JarvisCapaPhotoAlbumTopic? = null
        var topics: Array<JarvisCapaPhotoAlbumTopic>? = null
        var bgm: JarvisCapaBgm? = null
        var durationJson: Array<Double>? = null
        var totalDuration: Double? = null
        var useCountDesc: String? = null
        var materialType: String? = null
        var fragments: Array<JarvisCapaFragments>? = null
        var coverSecond: Double? = null
        var albumType: String? = null
        var isHowToTemplate: Boolean? = null
        var showTab: BigDecimal? = null
        var texts: Array<JarvisCapaTexts>? = null
        var userInfo: JarvisCapaPhotoAlbumUserInfo? = null
        var templateExtraData: String? = null
        var videoHeight: BigDecimal? = null
        var videoWeight: BigDecimal? = null
        var videoFileId: String? = null
        var coverFileId: String? = null
        var iconUrl: String? = null
        var coverArea: Int? = null
        var homePageDescription: String? = null
        var dynamicCover: Boolean? = null
        var templateIntroduction: String? = null
        var defaultNoteTitle: String? = null
        // Both masks start with every bit set. A set bit tells the default-arguments constructor
        // to use the parameter's declared default. Each optional key that is read clears its own
        // bit, so its value is used even when it is null.
        var mask0 = -1
        var mask1 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matching index in options, or -1 when the current name is not
            // in the table.
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the name and its whole value must be consumed, including any nested
                    // object or array, so the reader stays positioned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Util.unexpectedNull builds the exception and the throw raises it. It names
                    // both the Kotlin property and the JSON key.
                    supportMusicDiary = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("supportMusicDiary", "support_music_diary", reader)
                }
                1 -> {
                    producer = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("producer", "producer", reader)
                }
                2 -> {
                    weight = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("weight", "weight", reader)
                }
                3 -> {
                    id = nullableBigDecimalAdapter.fromJson(reader)
                    // Hex literals above Int.MAX_VALUE are Long in Kotlin, so toInt() is needed
                    // and keeps the same 32-bit pattern. Here 0xFFFFFFF7 has only bit 3 clear, so
                    // mask0 becomes -9 when it was still -1.
                    mask0 = mask0 and 0xFFFFFFF7L.toInt()
                }
                4 -> {
                    cnName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFEFL.toInt()
                }
                5 -> {
                    exampleUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFDFL.toInt()
                }
                6 -> {
                    exampleCover = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFBFL.toInt()
                }
                7 -> {
                    gifCover = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFF7FL.toInt()
                }
                8 -> {
                    angleType = nullableBigDecimalAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFEFFL.toInt()
                }
                9 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFDFFL.toInt()
                }
                10 -> {
                    sourceUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFBFFL.toInt()
                }
                11 -> {
                    sourceMd5 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFF7FFL.toInt()
                }
                12 -> {
                    musicConfig = nullableJarvisCapaMusicConfigAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFEFFFL.toInt()
                }
                13 -> {
                    topic = nullableJarvisCapaPhotoAlbumTopicAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFDFFFL.toInt()
                }
                14 -> {
                    topics = nullableArrayOfJarvisCapaPhotoAlbumTopicAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFBFFFL.toInt()
                }
                15 -> {
                    bgm = nullableJarvisCapaBgmAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFF7FFFL.toInt()
                }
                16 -> {
                    durationJson = nullableArrayOfDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFEFFFFL.toInt()
                }
                17 -> {
                    totalDuration = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFDFFFFL.toInt()
                }
                18 -> {
                    useCountDesc = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFBFFFFL.toInt()
                }
                19 -> {
                    materialType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFF7FFFFL.toInt()
                }
                20 -> {
                    fragments = nullableArrayOfJarvisCapaFragmentsAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFEFFFFFL.toInt()
                }
                21 -> {
                    coverSecond = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFDFFFFFL.toInt()
                }
                22 -> {
                    albumType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFBFFFFFL.toInt()
                }
                23 -> {
                    isHowToTemplate = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFF7FFFFFL.toInt()
                }
                24 -> {
                    showTab = nullableBigDecimalAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFEFFFFFFL.toInt()
                }
                25 -> {
                    texts = nullableArrayOfJarvisCapaTextsAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFDFFFFFFL.toInt()
                }
                26 -> {
                    userInfo = nullableJarvisCapaPhotoAlbumUserInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFBFFFFFFL.toInt()
                }
                27 -> {
                    templateExtraData = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xF7FFFFFFL.toInt()
                }
                28 -> {
                    videoHeight = nullableBigDecimalAdapter.fromJson(reader)
                    mask0 = mask0 and 0xEFFFFFFFL.toInt()
                }
                29 -> {
                    videoWeight = nullableBigDecimalAdapter.fromJson(reader)
                    mask0 = mask0 and 0xDFFFFFFFL.toInt()
                }
                30 -> {
                    videoFileId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xBFFFFFFFL.toInt()
                }
                31 -> {
                    coverFileId = nullableStringAdapter.fromJson(reader)
                    // 0x7FFFFFFF already fits in an Int, so no conversion is needed. Clearing bit
                    // 31 turns a mask0 of -1 into Int.MAX_VALUE.
                    mask0 = mask0 and 0x7FFFFFFF
                }
                32 -> {
                    iconUrl = nullableStringAdapter.fromJson(reader)
                    // Indices from 32 onward use mask1 with the index minus 32 as the bit number,
                    // so index 32 clears bit 0. If icon_url is the only key present from this
                    // range, mask1 ends as -2.
                    mask1 = mask1 and 0xFFFFFFFEL.toInt()
                }
                33 -> {
                    coverArea = nullableIntAdapter.fromJson(reader)
                    mask1 = mask1 and 0xFFFFFFFDL.toInt()
                }
                34 -> {
                    homePageDescription = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0xFFFFFFFBL.toInt()
                }
                35 -> {
                    dynamicCover = nullableBooleanAdapter.fromJson(reader)
                    mask1 = mask1 and 0xFFFFFFF7L.toInt()
                }
                36 -> {
                    templateIntroduction = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0xFFFFFFEFL.toInt()
                }
                37 -> {
                    defaultNoteTitle = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0xFFFFFFDFL.toInt()
                }
            }
        }
        // endObject fails if the reader is not at the end of the object, so the loop must have
        // consumed every value.
        reader.endObject()
        // The volatile field is read once into a local, so the rest of the method works with one
        // consistent reference.
        var localConstructor = constructorRef
        if (localConstructor == null) {
            // The parameter types must match the class's constructor parameters in order, using
            // boxed types for nullable primitives. After them come two Int masks and the marker
            // type, which together select Kotlin's default-arguments constructor. A change to any
            // property's type or position in JarvisCapaPhotoAlbums must be mirrored here and in
            // newInstance.
            localConstructor = JarvisCapaPhotoAlbums::class.java.getDeclaredConstructor(
                BigDecimal::class.java,
                BigDecimal::class.java,
                BigDecimal::class.java,
                BigDecimal::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                BigDecimal::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                JarvisCapaMusicConfig::class.java,
                JarvisCapaPhotoAlbumTopic::class.java,
                Array<JarvisCapaPhotoAlbumTopic>::class.java,
                JarvisCapaBgm::class.java,
                Array<Double>::class.java,
                Double::class.javaObjectType,
                String::class.java,
                String::class.java,
                Array<JarvisCapaFragments>::class.java,
                Double::class.javaObjectType,
                String::class.java,
                Boolean::class.javaObjectType,
                BigDecimal::class.java,
                Array<JarvisCapaTexts>::class.java,
                JarvisCapaPhotoAlbumUserInfo::class.java,
                String::class.java,
                BigDecimal::class.java,
                BigDecimal::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                String::class.java,
                Boolean::class.javaObjectType,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        }

        // A JSON null for these three would already have thrown inside the loop, so reaching null
        // here means the key never appeared.
        if (supportMusicDiary == null) throw Util.missingProperty("supportMusicDiary", "support_music_diary", reader)
        if (producer == null) throw Util.missingProperty("producer", "producer", reader)
        if (weight == null) throw Util.missingProperty("weight", "weight", reader)

        // Arguments follow the constructor order, then mask0, mask1 and null for the marker
        // parameter. For example, a document with only the three required keys plus "id" yields
        // mask0 = -9 and mask1 = -1. The constructor then uses id as read and the declared default
        // for every other optional parameter.
        return localConstructor.newInstance(
            supportMusicDiary,
            producer,
            weight,
            id,
            cnName,
            exampleUrl,
            exampleCover,
            gifCover,
            angleType,
            description,
            sourceUrl,
            sourceMd5,
            musicConfig,
            topic,
            topics,
            bgm,
            durationJson,
            totalDuration,
            useCountDesc,
            materialType,
            fragments,
            coverSecond,
            albumType,
            isHowToTemplate,
            showTab,
            texts,
            userInfo,
            templateExtraData,
            videoHeight,
            videoWeight,
            videoFileId,
            coverFileId,
            iconUrl,
            coverArea,
            homePageDescription,
            dynamicCover,
            templateIntroduction,
            defaultNoteTitle,
            mask0,
            mask1,
            null
        )
    }

    /**
     * Every property is written, in the same key order as the options table, between one
     * beginObject and endObject pair.
     */
    override fun toJson(writer: JsonWriter, value: JarvisCapaPhotoAlbums?) {
        if (value == null) {
            // A null top-level value is rejected. The message points callers to nullSafe(), which
            // wraps this adapter so that null can be written.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The three required values go through the non-null-typed adapter.
        writer.name("support_music_diary")
        bigDecimalAdapter.toJson(writer, value.supportMusicDiary)
        writer.name("producer")
        bigDecimalAdapter.toJson(writer, value.producer)
        writer.name("weight")
        bigDecimalAdapter.toJson(writer, value.weight)
        writer.name("id")
        // For a null optional property, the writer's serializeNulls setting decides whether the
        // key appears with a JSON null or is dropped together with its name.
        nullableBigDecimalAdapter.toJson(writer, value.id)
        writer.name("cn_name")
        nullableStringAdapter.toJson(writer, value.cnName)
        writer.name("example_url")
        nullableStringAdapter.toJson(writer, value.exampleUrl)
        writer.name("example_cover")
        nullableStringAdapter.toJson(writer, value.exampleCover)
        writer.name("gif_cover")
        nullableStringAdapter.toJson(writer, value.gifCover)
        writer.name("angle_type")
        nullableBigDecimalAdapter.toJson(writer, value.angleType)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("source_url")
        nullableStringAdapter.toJson(writer, value.sourceUrl)
        writer.name("source_md5")
        nullableStringAdapter.toJson(writer, value.sourceMd5)
        writer.name("music_config")
        nullableJarvisCapaMusicConfigAdapter.toJson(writer, value.musicConfig)
        writer.name("topic")
        nullableJarvisCapaPhotoAlbumTopicAdapter.toJson(writer, value.topic)
        writer.name("topics")
        nullableArrayOfJarvisCapaPhotoAlbumTopicAdapter.toJson(writer, value.topics)
        writer.name("bgm")
        nullableJarvisCapaBgmAdapter.toJson(writer, value.bgm)
        writer.name("duration_json")
        nullableArrayOfDoubleAdapter.toJson(writer, value.durationJson)
        writer.name("total_duration")
        nullableDoubleAdapter.toJson(writer, value.totalDuration)
        writer.name("use_count_desc")
        nullableStringAdapter.toJson(writer, value.useCountDesc)
        writer.name("material_type")
        nullableStringAdapter.toJson(writer, value.materialType)
        writer.name("fragments")
        nullableArrayOfJarvisCapaFragmentsAdapter.toJson(writer, value.fragments)
        writer.name("cover_second")
        nullableDoubleAdapter.toJson(writer, value.coverSecond)
        writer.name("album_type")
        nullableStringAdapter.toJson(writer, value.albumType)
        writer.name("is_how_to_template")
        nullableBooleanAdapter.toJson(writer, value.isHowToTemplate)
        writer.name("show_tab")
        nullableBigDecimalAdapter.toJson(writer, value.showTab)
        writer.name("texts")
        nullableArrayOfJarvisCapaTextsAdapter.toJson(writer, value.texts)
        writer.name("user_info")
        nullableJarvisCapaPhotoAlbumUserInfoAdapter.toJson(writer, value.userInfo)
        writer.name("template_extra_data")
        nullableStringAdapter.toJson(writer, value.templateExtraData)
        writer.name("video_height")
        nullableBigDecimalAdapter.toJson(writer, value.videoHeight)
        writer.name("video_weight")
        nullableBigDecimalAdapter.toJson(writer, value.videoWeight)
        writer.name("video_file_id")
        nullableStringAdapter.toJson(writer, value.videoFileId)
        writer.name("cover_file_id")
        nullableStringAdapter.toJson(writer, value.coverFileId)
        writer.name("icon_url")
        nullableStringAdapter.toJson(writer, value.iconUrl)
        writer.name("cover_area")
        nullableIntAdapter.toJson(writer, value.coverArea)
        writer.name("home_page_description")
        nullableStringAdapter.toJson(writer, value.homePageDescription)
        writer.name("dynamic_cover")
        nullableBooleanAdapter.toJson(writer, value.dynamicCover)
        writer.name("template_introduction")
        nullableStringAdapter.toJson(writer, value.templateIntroduction)
        writer.name("default_note_title")
        nullableStringAdapter.toJson(writer, value.defaultNoteTitle)
        writer.endObject()
    }
}

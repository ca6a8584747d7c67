/*
 * Converts between JSON objects and Edith2ConfiglistPhotoAlbums using Moshi. On reading, each
 * known key is matched to its index in the options table, decoded by a delegate adapter resolved
 * from Moshi, and recorded by clearing one bit in one of two masks. Unknown keys are skipped. Once
 * the object closes, a reflective constructor receives all 45 values, both masks and a marker, so
 * keys that never appeared take the class's own defaults. On writing, all 45 keys are emitted in
 * the same fixed order. The constructor lookup is cached in a shared volatile field, so only the
 * first read pays the reflection cost.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import java.math.BigDecimal

/**
 * The Moshi instance is used only here, to resolve every delegate adapter once when this adapter
 * is built. Any nested model type without a registered or resolvable adapter makes construction
 * fail, not the first read.
 */
public class Edith2ConfiglistPhotoAlbumsJsonAdapter(moshi: Moshi) :
    JsonAdapter<Edith2ConfiglistPhotoAlbums>() {
  /**
   * The position of each name is the index that selectName returns, and the when branches in
   * fromJson depend on it. For example, "id" is 0, "weight" is 31 and "tag_name" is 44. Inserting
   * or reordering a name shifts every later index, so the branches, the mask bits and the
   * constructor argument order must all change with it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "cn_name",
      "example_url", "example_cover", "gif_cover", "angle_type", "description", "source_url",
      "source_md5", "support_music_diary", "music_config", "topic", "topics", "bgm", "duration_json",
      "total_duration", "use_count_desc", "material_type", "fragments", "cover_second", "album_type",
      "is_how_to_template", "show_tab", "texts", "producer", "user_info", "template_extra_data",
      "video_height", "video_weight", "video_file_id", "cover_file_id", "weight", "cover_area",
      "home_page_description", "dynamic_cover", "template_introduction", "category_ids",
      "property_type", "recommend_tag_name", "icon_url", "corner_text", "corner_image",
      "detail_page_sub_title", "default_note_title", "tag_name")

  /**
   * One instance is shared by the nine BigDecimal keys: id, angle_type, support_music_diary,
   * cover_second, show_tab, producer, video_height, video_weight and weight. The final argument
   * only names the first property, and Moshi uses that name when it reports errors.
   */
  private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> =
      moshi.adapter(BigDecimal::class.java, emptySet(), "id")

  /**
   * Shared by every plain string key, twenty of the forty-five. The delegate adapter passes a JSON
   * null through as a Kotlin null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "cnName")

  /**
   * javaObjectType selects the boxed Boolean, so a JSON null becomes null instead of failing. Both
   * is_how_to_template and dynamic_cover read through this one instance.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isHowToTemplate")

  /**
   * This adapter and the other nested-model adapters delegate all parsing of the sub-object to
   * whatever adapter Moshi resolved for that type.
   */
  private val nullableEdith2ConfiglistMusicConfigAdapter:
      JsonAdapter<Edith2ConfiglistMusicConfig?> = moshi.adapter(Edith2ConfiglistMusicConfig::class.java,
      emptySet(), "musicConfig")

  private val nullableEdith2ConfiglistTopicAdapter: JsonAdapter<Edith2ConfiglistTopic?> =
      moshi.adapter(Edith2ConfiglistTopic::class.java, emptySet(), "topic")

  /**
   * The array adapter reads a JSON array element by element through the adapter Moshi has for
   * Edith2ConfiglistTopics.
   */
  private val nullableArrayOfEdith2ConfiglistTopicsAdapter:
      JsonAdapter<Array<Edith2ConfiglistTopics>?> =
      moshi.adapter(Array<Edith2ConfiglistTopics>::class.java, emptySet(), "topics")

  private val nullableEdith2ConfiglistBgmAdapter: JsonAdapter<Edith2ConfiglistBgm?> =
      moshi.adapter(Edith2ConfiglistBgm::class.java, emptySet(), "bgm")

  /**
   * Elements are boxed Doubles, matching the Array<Double> parameter type that the constructor
   * lookup requests.
   */
  private val nullableArrayOfDoubleAdapter: JsonAdapter<Array<Double>?> =
      moshi.adapter(Array<Double>::class.java, emptySet(), "durationJson")

  /**
   * javaObjectType is used so the constructor lookup matches a boxed Double parameter and a JSON
   * null stays null.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "totalDuration")

  private val nullableArrayOfEdith2ConfiglistFragmentsAdapter:
      JsonAdapter<Array<Edith2ConfiglistFragments>?> =
      moshi.adapter(Array<Edith2ConfiglistFragments>::class.java, emptySet(), "fragments")

  private val nullableEdith2ConfiglistUserInfoAdapter: JsonAdapter<Edith2ConfiglistUserInfo?> =
      moshi.adapter(Edith2ConfiglistUserInfo::class.java, emptySet(), "userInfo")

  /**
   * Only cover_area uses this boxed Int adapter. Its type must match Int::class.javaObjectType in
   * the constructor lookup.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "coverArea")

  /**
   * Shared by category_ids and property_type, which both decode to Array<Int>.
   */
  private val nullableArrayOfIntAdapter: JsonAdapter<Array<Int>?> =
      moshi.adapter(Array<Int>::class.java, emptySet(), "categoryIds")

  private val nullableArrayOfEdith2ConfiglistTextsAdapter:
      JsonAdapter<Array<Edith2ConfiglistTexts>?> =
      moshi.adapter(Array<Edith2ConfiglistTexts>::class.java, emptySet(), "texts")

  /**
   * Starts null and is filled on the first fromJson call. Because it is volatile, a constructor
   * found by one thread is seen by others. Two threads racing on the first read each look it up
   * and store an equal constructor.
   */
  @Volatile
  private var constructorRef:
      Constructor<Edith2ConfiglistPhotoAlbums>? = null

  /**
   * The capacity of 49 is the exact length of the result: 21 characters for
   * "GeneratedJsonAdapter(", 27 for the class name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("Edith2ConfiglistPhotoAlbums").append(')') }

  /**
   * The reader must be positioned at a JSON object, because beginObject throws on any other token.
   * Keys may arrive in any order, and missing keys are allowed.
   */
  public override fun fromJson(reader: JsonReader): Edith2ConfiglistPhotoAlbums {
      // Both masks start at -1, with all 32 bits set, which tells the defaults constructor to use
      // the default for every parameter. mask0 bit n belongs to option index n for indices 0 to
      // 31, and mask1 bit n belongs to index 32+n. Bits 13 to 31 of mask1 are never cleared
      // because only 13 options map to it.
      var mask0 = -1
      var mask1 = -1
      reader.beginObject()
      // These locals begin as null. Any parameter whose mask bit is still set gets the class
      // default, and its null here is ignored.
      var id: BigDecimal? = null
      var cnName: String? = null
      var exampleUrl: String? = null
      var exampleCover: String? = null
      var gifCover: String? = null
      var angleType: BigDecimal? = null
      var description: String? = null
      var sourceUrl: String? = null
      var sourceMd5: String? = null
      var supportMusicDiary: BigDecimal? = null
      var musicConfig: Edith2ConfiglistMusicConfig? = null
      var topic: Edith2ConfiglistTopic? = null
      var topics: Array<Edith2ConfiglistTopics>? = null
      var bgm: Edith2ConfiglistBgm? = null
      var durationJson: Array<Double>? = null
      var totalDuration: Double? = null
      var useCountDesc: String? = null
      var materialType: String? = null
      var fragments: Array<Edith2ConfiglistFragments>? = null
      var coverSecond: BigDecimal? = null
      var albumType: String? = null
      var isHowToTemplate: Boolean? = null
      var showTab: BigDecimal? = null
      var texts: Array<Edith2ConfiglistTexts>? = null
      var producer: BigDecimal? = null
      var userInfo: Edith2ConfiglistUserInfo? = null
      var templateExtraData: String? = null
      var videoHeight: BigDecimal? = null
      var videoWeight: BigDecimal? = null
      var videoFileId: String? = null
      var coverFileId: String? = null
      var weight: BigDecimal? = null
      var coverArea: Int? = null
      var homePageDescription: String? = null
      var dynamicCover: Boolean? = null
      var templateIntroduction: String? = null
      var categoryIds: Array<Int>? = null
      var propertyType: Array<Int>? = null
      var recommendTagName: String? = null
      var iconUrl: String? = null
      var cornerText: String? = null
      var cornerImage: String? = null
      var detailPageSubTitle: String? = null
      var defaultNoteTitle: String? = null
      var tagName: String? = null
      // Reads name/value pairs until the current object has no more entries. Nested objects and
      // arrays are consumed entirely by their delegate adapters.
      while (reader.hasNext()) {
          // selectName returns the index of the next name in options, or -1 when the name is not
          // in the table.
          when (reader.selectName(options)) {
              0 -> {
                  // An explicit JSON null also clears the bit, so {"id": null} yields a null id
                  // rather than the class default. Only an absent key keeps the default.
                  id = nullableBigDecimalAdapter.fromJson(reader)
                  // $mask = $mask and 0x01.inv()
                  mask0 = mask0 and 0xfffffffe.toInt()
              }
              // If a key appears twice, the later value overwrites the earlier one, and clearing
              // an already-cleared bit changes nothing. Example: {"cn_name":"a"} turns mask0 from
              // -1 into 0xfffffffd, so only parameter 1 takes the parsed value.
              1 -> {
                  cnName = nullableStringAdapter.fromJson(reader)
                  // $mask = $mask and 0x02.inv()
                  mask0 = mask0 and 0xfffffffd.toInt()
              }
              2 -> {
                  exampleUrl = nullableStringAdapter.fromJson(reader)
                  // $mask = $mask and 0x04.inv()
                  mask0 = mask0 and 0xfffffffb.toInt()
              }
              3 -> {
                  exampleCover = nullableStringAdapter.fromJson(reader)
                  // $mask = $mask and 0x08.inv()
                  mask0 = mask0 and 0xfffffff7.toInt()
              }
              4 -> {
                  gifCover = nullableStringAdapter.fromJson(reader)
                  // $mask = $mask and 0x10.inv()
                  mask0 = mask0 and 0xffffffef.toInt()
              }
              5 -> {
                  angleType = nullableBigDecimalAdapter.fromJson(reader)
                  // $mask = $mask and 0x20.inv()
                  mask0 = mask0 and 0xffffffdf.toInt()
              }
              6 -> {
                  description = nullableStringAdapter.fromJson(reader)
                  // $mask = $mask and 0x40.inv()
                  mask0 = mask0 and 0xffffffbf.toInt()
              }
              7 -> {
                  sourceUrl = nullableStringAdapter.fromJson(reader)
                  // $mask = $mask and 0x80.inv()
                  mask0 = mask0 and 0xffffff7f.toInt()
              }
              8 -> {
                  sourceMd5 = nullableStringAdapter.fromJson(reader)
                  // $mask = $mask and 0x100.inv()
                  mask0 = mask0 and 0xfffffeff.toInt()
              }
              9 -> {
                  supportMusicDiary = nullableBigDecimalAdapter.fromJson(reader)
                  // $mask = $mask and 0x200.inv()
                  mask0 = mask0 and 0xfffffdff.toInt()
              }
              10 -> {
                  musicConfig = nullableEdith2ConfiglistMusicConfigAdapter.fromJson(reader)
                  // $mask = $mask and 0x400.inv()
                  mask0 = mask0 and 0xfffffbff.toInt()
              }
              11 -> {
                  topic = nullableEdith2ConfiglistTopicAdapter.fromJson(reader)
                  // $mask = $mask and 0x800.inv()
                  mask0 = mask0 and 0xfffff7ff.toInt()
              }
              12 -> {
                  topics = nullableArrayOfEdith2ConfiglistTopicsAdapter.fromJson(reader)
                  // $mask = $mask and 0x1000.inv()
                  mask0 = mask0 and 0xffffefff.toInt()
              }
              13 -> {
                  bgm = nullableEdith2ConfiglistBgmAdapter.fromJson(reader)
                  // $mask = $mask and 0x2000.inv()
                  mask0 = mask0 and 0xffffdfff.toInt()
              }
              // Parsed values are not validated here. An empty array or any element values pass
              // straight to the constructor.
              14 -> {
                  durationJson = nullableArrayOfDoubleAdapter.fromJson(reader)
                  // $mask = $mask and 0x4000.inv()
                  mask0 = mask0 and 0xffffbfff.toInt()
              }
              15 -> {
                  totalDuration = nullableDoubleAdapter.fromJson(reader)
                  // $mask = $mask and 0x8000.inv()
                  mask0 = mask0 and 0xffff7fff.toInt()
              }
              16 -> {
                  useCountDesc = nullableStringAdapter.fromJson(reader)
                  // $mask = $mask and 0x10000.inv()
                  mask0 = mask0 and 0xfffeffff.toInt()
              }
              17 -> {
                  materialType = nullableStringAdapter.fromJson(reader)
                  // $mask = $mask and 0x20000.inv()
                  mask0 = mask0 and 0xfffdffff.toInt()
              }
              18 -> {
                  fragments =
                      nullableArrayOfEdith2ConfiglistFragmentsAdapter.fromJson(reader)
                  // $mask = $mask and 0x40000.inv()
                  mask0 = mask0 and 0xfffbffff.toInt()
              }
              19 -> {
                  coverSecond = nullableBigDecimalAdapter.fromJson(reader)
                  // $mask = $mask and 0x80000.inv()
                  mask0 = mask0 and 0xfff7ffff.toInt()
              }
              20 -> {
                  albumType = nullableStringAdapter.fromJson(reader)
                  // $mask = $mask and 0x100000.inv()
                  mask0 = mask0 and 0xffefffff.toInt()
              }
              21 -> {
                  isHowToTemplate = nullableBooleanAdapter.fromJson(reader)
                  // $mask = $mask and 0x200000.inv()
                  mask0 = mask0 and 0xffdfffff.toInt()
              }
              22 -> {
                  showTab = nullableBigDecimalAdapter.fromJson(reader)
                  // $mask = $mask and 0x400000.inv()
                  mask0 = mask0 and 0xffbfffff.toInt()
              }
              23 -> {
                  texts = nullableArrayOfEdith2ConfiglistTextsAdapter.fromJson(reader)
                  // $mask = $mask and 0x800000.inv()
                  mask0 = mask0 and 0xff7fffff.toInt()
              }
              24 -> {
                  producer = nullableBigDecimalAdapter.fromJson(reader)
                  // $mask = $mask and 0x1000000.inv()
                  mask0 = mask0 and 0xfeffffff.toInt()
              }
              25 -> {
                  userInfo = nullableEdith2ConfiglistUserInfoAdapter.fromJson(reader)
                  // $mask = $mask and 0x2000000.inv()
                  mask0 = mask0 and 0xfdffffff.toInt()
              }
              26 -> {
                  templateExtraData = nullableStringAdapter.fromJson(reader)
                  // $mask = $mask and 0x4000000.inv()
                  mask0 = mask0 and 0xfbffffff.toInt()
              }
              27 -> {
                  videoHeight = nullableBigDecimalAdapter.fromJson(reader)
                  // $mask = $mask and 0x8000000.inv()
                  mask0 = mask0 and 0xf7ffffff.toInt()
              }
              28 -> {
                  videoWeight = nullableBigDecimalAdapter.fromJson(reader)
                  // $mask = $mask and 0x10000000.inv()
                  mask0 = mask0 and 0xefffffff.toInt()
              }
              29 -> {
                  videoFileId = nullableStringAdapter.fromJson(reader)
                  // $mask = $mask and 0x20000000.inv()
                  mask0 = mask0 and 0xdfffffff.toInt()
              }
              30 -> {
                  coverFileId = nullableStringAdapter.fromJson(reader)
                  // $mask = $mask and 0x40000000.inv()
                  mask0 = mask0 and 0xbfffffff.toInt()
              }
              // weight is index 31, the sign bit of mask0. 0x7fffffff already fits in an Int, so
              // no toInt conversion is needed.
              31 -> {
                  weight = nullableBigDecimalAdapter.fromJson(reader)
                  // $mask = $mask and 0x80000000.inv()
                  mask0 = mask0 and 0x7fffffff
              }
              // From index 32 onward, bits are counted in mask1 starting at bit 0. Example:
              // {"cover_area":3} leaves mask0 at -1 and sets mask1 to 0xfffffffe.
              32 -> {
                  coverArea = nullableIntAdapter.fromJson(reader)
                  // $mask = $mask and 0x01.inv()
                  mask1 = mask1 and 0xfffffffe.toInt()
              }
              33 -> {
                  homePageDescription = nullableStringAdapter.fromJson(reader)
                  // $mask = $mask and 0x02.inv()
                  mask1 = mask1 and 0xfffffffd.toInt()
              }
              34 -> {
                  dynamicCover = nullableBooleanAdapter.fromJson(reader)
                  // $mask = $mask and 0x04.inv()
                  mask1 = mask1 and 0xfffffffb.toInt()
              }
              35 -> {
                  templateIntroduction = nullableStringAdapter.fromJson(reader)
                  // $mask = $mask and 0x08.inv()
                  mask1 = mask1 and 0xfffffff7.toInt()
              }
              36 -> {
                  categoryIds = nullableArrayOfIntAdapter.fromJson(reader)
                  // $mask = $mask and 0x10.inv()
                  mask1 = mask1 and 0xffffffef.toInt()
              }
              37 -> {
                  propertyType = nullableArrayOfIntAdapter.fromJson(reader)
                  // $mask = $mask and 0x20.inv()
                  mask1 = mask1 and 0xffffffdf.toInt()
              }
              38 -> {
                  recommendTagName = nullableStringAdapter.fromJson(reader)
                  // $mask = $mask and 0x40.inv()
                  mask1 = mask1 and 0xffffffbf.toInt()
              }
              39 -> {
                  iconUrl = nullableStringAdapter.fromJson(reader)
                  // $mask = $mask and 0x80.inv()
                  mask1 = mask1 and 0xffffff7f.toInt()
              }
              40 -> {
                  cornerText = nullableStringAdapter.fromJson(reader)
                  // $mask = $mask and 0x100.inv()
                  mask1 = mask1 and 0xfffffeff.toInt()
              }
              41 -> {
                  cornerImage = nullableStringAdapter.fromJson(reader)
                  // $mask = $mask and 0x200.inv()
                  mask1 = mask1 and 0xfffffdff.toInt()
              }
              42 -> {
                  detailPageSubTitle = nullableStringAdapter.fromJson(reader)
                  // $mask = $mask and 0x400.inv()
                  mask1 = mask1 and 0xfffffbff.toInt()
              }
              43 -> {
                  defaultNoteTitle = nullableStringAdapter.fromJson(reader)
                  // $mask = $mask and 0x800.inv()
                  mask1 = mask1 and 0xfffff7ff.toInt()
              }
              44 -> {
                  tagName = nullableStringAdapter.fromJson(reader)
                  // $mask = $mask and 0x1000.inv()
                  mask1 = mask1 and 0xffffefff.toInt()
              }
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  // skipValue discards the whole value, including any nested object or array, so
                  // the loop resumes at the next name.
                  reader.skipValue()
              }
          }
      }
      // endObject consumes the closing brace. The constructor lookup below asks for 45 property
      // types in options order, then two primitive int masks, then Moshi's marker class. Boxed
      // versus primitive types must match the model's declared parameters exactly, or
      // getDeclaredConstructor throws NoSuchMethodException on the first read.
      reader.endObject()
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Edith2ConfiglistPhotoAlbums> =
          this.constructorRef ?:
          Edith2ConfiglistPhotoAlbums::class.java.getDeclaredConstructor(
          BigDecimal::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, BigDecimal::class.java, String::class.java, String::class.java,
          String::class.java, BigDecimal::class.java, Edith2ConfiglistMusicConfig::class.java,
          Edith2ConfiglistTopic::class.java, Array<Edith2ConfiglistTopics>::class.java,
          Edith2ConfiglistBgm::class.java, Array<Double>::class.java, Double::class.javaObjectType,
          String::class.java, String::class.java, Array<Edith2ConfiglistFragments>::class.java,
          BigDecimal::class.java, String::class.java, Boolean::class.javaObjectType,
          BigDecimal::class.java, Array<Edith2ConfiglistTexts>::class.java, BigDecimal::class.java,
          Edith2ConfiglistUserInfo::class.java, String::class.java, BigDecimal::class.java,
          BigDecimal::class.java, String::class.java, String::class.java, BigDecimal::class.java,
          Int::class.javaObjectType, String::class.java, Boolean::class.javaObjectType,
          String::class.java, Array<Int>::class.java, Array<Int>::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // Arguments must stay in the same order as the lookup's parameter types. The masks come
      // after the 45 values, and null fills the marker slot. Reflection wraps any exception thrown
      // by the model's constructor in an InvocationTargetException.
      return localConstructor.newInstance(
          id,
          cnName,
          exampleUrl,
          exampleCover,
          gifCover,
          angleType,
          description,
          sourceUrl,
          sourceMd5,
          supportMusicDiary,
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
          producer,
          userInfo,
          templateExtraData,
          videoHeight,
          videoWeight,
          videoFileId,
          coverFileId,
          weight,
          coverArea,
          homePageDescription,
          dynamicCover,
          templateIntroduction,
          categoryIds,
          propertyType,
          recommendTagName,
          iconUrl,
          cornerText,
          cornerImage,
          detailPageSubTitle,
          defaultNoteTitle,
          tagName,
          mask0,
          mask1,
          null
      )
  }

  /**
   * A null value throws at once; callers that need to write null must wrap this adapter with
   * nullSafe. Every key is written even when its value is null, and whether null entries appear in
   * the output depends on the writer's serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, value: Edith2ConfiglistPhotoAlbums?) {
      if (value == null) {
          throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
      }
      // Keys are written in the same order as the options table, so a written object read back
      // through fromJson hits every branch in index order.
      writer.beginObject()
      writer.name("id")
      // Writing reuses the same shared delegates as reading, so a BigDecimal value is emitted in
      // the form that adapter produces.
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
      writer.name("support_music_diary")
      nullableBigDecimalAdapter.toJson(writer, value.supportMusicDiary)
      writer.name("music_config")
      // Nested objects are written by their own adapters. A null musicConfig becomes a JSON null,
      // not an empty object.
      nullableEdith2ConfiglistMusicConfigAdapter.toJson(writer, value.musicConfig)
      writer.name("topic")
      nullableEdith2ConfiglistTopicAdapter.toJson(writer, value.topic)
      writer.name("topics")
      // Arrays are written element by element. An empty array is written as [], not as null.
      nullableArrayOfEdith2ConfiglistTopicsAdapter.toJson(writer, value.topics)
      writer.name("bgm")
      nullableEdith2ConfiglistBgmAdapter.toJson(writer, value.bgm)
      writer.name("duration_json")
      nullableArrayOfDoubleAdapter.toJson(writer, value.durationJson)
      writer.name("total_duration")
      nullableDoubleAdapter.toJson(writer, value.totalDuration)
      writer.name("use_count_desc")
      nullableStringAdapter.toJson(writer, value.useCountDesc)
      writer.name("material_type")
      nullableStringAdapter.toJson(writer, value.materialType)
      writer.name("fragments")
      nullableArrayOfEdith2ConfiglistFragmentsAdapter.toJson(writer, value.fragments)
      writer.name("cover_second")
      nullableBigDecimalAdapter.toJson(writer, value.coverSecond)
      writer.name("album_type")
      nullableStringAdapter.toJson(writer, value.albumType)
      writer.name("is_how_to_template")
      // The boxed Boolean adapter writes true, false or null, so an unset flag is not turned into
      // false.
      nullableBooleanAdapter.toJson(writer, value.isHowToTemplate)
      writer.name("show_tab")
      nullableBigDecimalAdapter.toJson(writer, value.showTab)
      writer.name("texts")
      nullableArrayOfEdith2ConfiglistTextsAdapter.toJson(writer, value.texts)
      writer.name("producer")
      nullableBigDecimalAdapter.toJson(writer, value.producer)
      writer.name("user_info")
      nullableEdith2ConfiglistUserInfoAdapter.toJson(writer, value.userInfo)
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
      writer.name("weight")
      nullableBigDecimalAdapter.toJson(writer, value.weight)
      writer.name("cover_area")
      // cover_area goes through the Int adapter, so it is written as a whole number without a
      // fractional part.
      nullableIntAdapter.toJson(writer, value.coverArea)
      writer.name("home_page_description")
      nullableStringAdapter.toJson(writer, value.homePageDescription)
      writer.name("dynamic_cover")
      nullableBooleanAdapter.toJson(writer, value.dynamicCover)
      writer.name("template_introduction")
      nullableStringAdapter.toJson(writer, value.templateIntroduction)
      writer.name("category_ids")
      // category_ids and property_type share this adapter, so both are written as arrays of
      // integers.
      nullableArrayOfIntAdapter.toJson(writer, value.categoryIds)
      writer.name("property_type")
      nullableArrayOfIntAdapter.toJson(writer, value.propertyType)
      writer.name("recommend_tag_name")
      nullableStringAdapter.toJson(writer, value.recommendTagName)
      writer.name("icon_url")
      nullableStringAdapter.toJson(writer, value.iconUrl)
      writer.name("corner_text")
      nullableStringAdapter.toJson(writer, value.cornerText)
      writer.name("corner_image")
      nullableStringAdapter.toJson(writer, value.cornerImage)
      writer.name("detail_page_sub_title")
      nullableStringAdapter.toJson(writer, value.detailPageSubTitle)
      writer.name("default_note_title")
      nullableStringAdapter.toJson(writer, value.defaultNoteTitle)
      writer.name("tag_name")
      // tag_name is the last of the 45 keys, matching index 44 in the options table.
      nullableStringAdapter.toJson(writer, value.tagName)
      // endObject closes the object that beginObject opened. Each toJson call writes exactly one
      // complete object.
      writer.endObject()
  }
}

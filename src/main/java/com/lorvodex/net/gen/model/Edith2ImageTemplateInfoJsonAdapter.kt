/*
 * Converts between JSON objects and Edith2ImageTemplateInfo with Moshi, mapping nineteen
 * snake_case JSON names to the Kotlin properties. The init block builds the name table and fetches
 * one delegate adapter per distinct value type, and fromJson and toJson share each delegate across
 * every field of that type. fromJson gathers values into locals and clears one bit of mask0 for
 * each field it sees. It then builds the object through Kotlin's synthetic default-arguments
 * constructor, which it finds by reflection once and caches in constructorRef. toJson writes all
 * nineteen properties in table order.
 */
package com.lorvodex.net.gen.model

import g.ComposeNodeHelper
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.math.BigDecimal

/**
 * ImageTemplatesResp.image_templates数组中对象的定义
 *
 * [Edith2ImageTemplateInfo] JSON adapter.
 */
class Edith2ImageTemplateInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Edith2ImageTemplateInfo>() {
  /**
   * Name table used by fromJson, in which a name's position is the number of the when branch that
   * handles it and the mask0 bit that branch clears, so reordering names here means renumbering
   * both the branches and their masks.
   */
  private lateinit var options: JsonReader.Options

  /**
   * Shared by id and slot_nums, both decoded as nullable BigDecimal.
   */
  private lateinit var nullableBigDecimalAdapter: JsonAdapter<BigDecimal?>

  /**
   * Shared by all twelve String-typed fields.
   */
  private lateinit var nullableStringAdapter: JsonAdapter<String?>

  /**
   * Shared by first_image_user and creator_user.
   */
  private lateinit var nullableEdith2ConfiglistUserInfoAdapter:
      JsonAdapter<Edith2ConfiglistUserInfo?>

  /**
   * Decodes sideslip_images, with each element handled by whatever adapter this Moshi instance
   * supplies for Edith2ImageTemplateSlieSlipImage.
   */
  private lateinit var
      nullableArrayOfEdith2ImageTemplateSlieSlipImageAdapter:
          JsonAdapter<Array<Edith2ImageTemplateSlieSlipImage>?>

  private lateinit var nullableArrayOfEdith2ConfiglistTopicsAdapter:
      JsonAdapter<Array<Edith2ConfiglistTopics>?>

  private lateinit var nullableArrayOfEdith2ImageSlotAdapter:
      JsonAdapter<Array<Edith2ImageSlot>?>

  @Volatile
  private var constructorRef: Constructor<Edith2ImageTemplateInfo>? = null

  init {
    this.options = JsonReader.Options.of("id", "cn_name", "introduction", "first_image_demo",
        "first_origin_image", "first_image_user", "creator_user", "source_url", "source_md5",
        "use_count_desc", "banner_cover", "background_color", "sideslip_images", "slot_nums",
        "image_scale", "topics", "dynamic_filter_id", "image_slots", "tag_name")

    // The empty annotation set means no qualifier annotation affects which adapter Moshi returns.
    this.nullableBigDecimalAdapter = moshi.adapter(BigDecimal::class.java, emptySet(), "id")

    this.nullableStringAdapter = moshi.adapter(String::class.java, emptySet(), "cnName")

    this.nullableEdith2ConfiglistUserInfoAdapter = moshi.adapter(Edith2ConfiglistUserInfo::class.java,
        emptySet(), "firstImageUser")

    // The adapter is requested with the array class, so Moshi resolves the element adapter from
    // the component type.
    this.nullableArrayOfEdith2ImageTemplateSlieSlipImageAdapter =
        moshi.adapter(Array<Edith2ImageTemplateSlieSlipImage>::class.java, emptySet(), "sideslipImages")

    this.nullableArrayOfEdith2ConfiglistTopicsAdapter = moshi.adapter(Array<Edith2ConfiglistTopics>::class.java,
        emptySet(), "topics")

    this.nullableArrayOfEdith2ImageSlotAdapter = moshi.adapter(Array<Edith2ImageSlot>::class.java,
        emptySet(), "imageSlots")
  }

  override fun toString(): String {
    return ComposeNodeHelper.k(45, "GeneratedJsonAdapter(Edith2ImageTemplateInfo)")
  }

  override fun fromJson(reader: JsonReader): Edith2ImageTemplateInfo? {
    reader.a()
    // mask0 starts with all bits set. Bit n stays set while the field at position n of options is
    // unseen, and the synthetic constructor reads a set bit as a request to use that parameter's
    // declared default.
    var mask0 = -1
    var id: BigDecimal? = null
    var cnName: String? = null
    var introduction: String? = null
    var firstImageDemo: String? = null
    var firstOriginImage: String? = null
    var firstImageUser: Edith2ConfiglistUserInfo? = null
    var creatorUser: Edith2ConfiglistUserInfo? = null
    var sourceUrl: String? = null
    var sourceMd5: String? = null
    var useCountDesc: String? = null
    var bannerCover: String? = null
    var backgroundColor: String? = null
    var sideslipImages: Array<Edith2ImageTemplateSlieSlipImage>? = null
    var slotNums: BigDecimal? = null
    var imageScale: String? = null
    var topics: Array<Edith2ConfiglistTopics>? = null
    var dynamicFilterId: String? = null
    var imageSlots: Array<Edith2ImageSlot>? = null
    var tagName: String? = null

    while (reader.hasNext()) {
      when (reader.k(this.options)) {
        -1 -> {
          // This branch stores nothing and leaves mask0 unchanged.
          reader.l()
          reader.m()
        }
        0 -> {
          // A JSON null here still clears bit 0. An explicit null therefore reaches the
          // constructor as null, while an absent id leaves the declared default in force.
          id = this.nullableBigDecimalAdapter.fromJson(reader)
          // Clears bit 0. Each later branch n clears bit n with a mask that is zero only at that
          // bit, e.g. branch 13 uses 0xffffdfff, the complement of 1 shl 13.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          cnName = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          introduction = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          firstImageDemo = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          firstOriginImage = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          firstImageUser = this.nullableEdith2ConfiglistUserInfoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          creatorUser = this.nullableEdith2ConfiglistUserInfoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          sourceUrl = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          sourceMd5 = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          useCountDesc = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          bannerCover = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          backgroundColor = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          sideslipImages =
              this.nullableArrayOfEdith2ImageTemplateSlieSlipImageAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          slotNums = this.nullableBigDecimalAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          imageScale = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          topics = this.nullableArrayOfEdith2ConfiglistTopicsAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          dynamicFilterId = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          imageSlots = this.nullableArrayOfEdith2ImageSlotAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        18 -> {
          tagName = this.nullableStringAdapter.fromJson(reader)
          // With only id and tag_name present, mask0 is -1 and 0xfffffffe and 0xfffbffff, which is
          // 0xfffbfffe, so bits 1 through 17 still ask for defaults.
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        else -> {
          // Any other index is ignored.
        }
      }
    }
    reader.g()
    // The parameter list is the nineteen property types in declaration order, followed by the int
    // bitmask and the marker type that identify Kotlin's synthetic defaults constructor. It must
    // match the primary constructor exactly, or getDeclaredConstructor throws
    // NoSuchMethodException.
    val localConstructor = this.constructorRef ?: Edith2ImageTemplateInfo::class.java.getDeclaredConstructor(
        BigDecimal::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
        Edith2ConfiglistUserInfo::class.java, Edith2ConfiglistUserInfo::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java,
        Array<Edith2ImageTemplateSlieSlipImage>::class.java, BigDecimal::class.java,
        String::class.java, Array<Edith2ConfiglistTopics>::class.java, String::class.java,
        Array<Edith2ImageSlot>::class.java, String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
      this.constructorRef = it
    }
    // Arguments follow the same order, and the trailing null fills the marker parameter. Locals
    // for absent fields are passed as null, but their values are ignored because their mask bits
    // are still set.
    return localConstructor.newInstance(
        id,
        cnName,
        introduction,
        firstImageDemo,
        firstOriginImage,
        firstImageUser,
        creatorUser,
        sourceUrl,
        sourceMd5,
        useCountDesc,
        bannerCover,
        backgroundColor,
        sideslipImages,
        slotNums,
        imageScale,
        topics,
        dynamicFilterId,
        imageSlots,
        tagName,
        mask0,
        null
    )
  }

  /**
   * Writes each of the nineteen properties as its name followed by its value through the same
   * delegates used for reading. Null properties are passed on too. The name strings match the
   * options table, so fromJson can read the output back.
   */
  override fun toJson(writer: JsonWriter, value: Edith2ImageTemplateInfo?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.a()
    writer.i("id")
    this.nullableBigDecimalAdapter.toJson(writer, value.id)

    writer.i("cn_name")
    this.nullableStringAdapter.toJson(writer, value.cnName)

    writer.i("introduction")
    this.nullableStringAdapter.toJson(writer, value.introduction)

    writer.i("first_image_demo")
    this.nullableStringAdapter.toJson(writer, value.firstImageDemo)

    writer.i("first_origin_image")
    this.nullableStringAdapter.toJson(writer, value.firstOriginImage)

    writer.i("first_image_user")
    this.nullableEdith2ConfiglistUserInfoAdapter.toJson(writer, value.firstImageUser)

    writer.i("creator_user")
    this.nullableEdith2ConfiglistUserInfoAdapter.toJson(writer, value.creatorUser)

    writer.i("source_url")
    this.nullableStringAdapter.toJson(writer, value.sourceUrl)

    writer.i("source_md5")
    this.nullableStringAdapter.toJson(writer, value.sourceMd5)

    writer.i("use_count_desc")
    this.nullableStringAdapter.toJson(writer, value.useCountDesc)

    writer.i("banner_cover")
    this.nullableStringAdapter.toJson(writer, value.bannerCover)

    writer.i("background_color")
    this.nullableStringAdapter.toJson(writer, value.backgroundColor)

    writer.i("sideslip_images")
    this.nullableArrayOfEdith2ImageTemplateSlieSlipImageAdapter.toJson(writer,
        value.sideslipImages)

    writer.i("slot_nums")
    this.nullableBigDecimalAdapter.toJson(writer, value.slotNums)

    writer.i("image_scale")
    this.nullableStringAdapter.toJson(writer, value.imageScale)

    writer.i("topics")
    this.nullableArrayOfEdith2ConfiglistTopicsAdapter.toJson(writer, value.topics)

    writer.i("dynamic_filter_id")
    this.nullableStringAdapter.toJson(writer, value.dynamicFilterId)

    writer.i("image_slots")
    this.nullableArrayOfEdith2ImageSlotAdapter.toJson(writer, value.imageSlots)

    writer.i("tag_name")
    this.nullableStringAdapter.toJson(writer, value.tagName)

    writer.h()
  }
}

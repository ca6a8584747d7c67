/*
 * Reads and writes JarvisImageTemplateInfo as JSON with snake_case keys for its eleven properties.
 * fromJson routes each known key to the adapter for its type, clears that key's bit in mask0 and
 * skips unknown keys. After the object ends it calls the default-argument constructor, found by
 * reflection and kept in constructorRef. Because every constructor default in
 * JarvisImageTemplateInfo is null, a missing key and a JSON null both leave the property null.
 * toJson writes all eleven keys in the options order and refuses a null value.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.math.BigDecimal

public class JarvisImageTemplateInfoJsonAdapter(
  moshi: Moshi
) : com.squareup.moshi.JsonAdapter<JarvisImageTemplateInfo>() {
  /**
   * Case numbers 0 to 10 in fromJson are positions in this list, and each one owns the bit of the
   * same number in mask0, so inserting or reordering names shifts both.
   */
  private val options: Options = Options.of("id", "cn_name", "introduction",
      "first_image_demo", "first_origin_image", "first_image_user", "source_url", "source_md5",
      "banner_cover", "backgroud_color", "sideslip_images")

  private val nullableBigDecimalAdapter: com.squareup.moshi.JsonAdapter<BigDecimal?> =
      moshi.adapter(BigDecimal::class.java, emptySet(), "id")

  /**
   * Shared by all eight String properties, from cnName through backgroudColor.
   */
  private val nullableStringAdapter: com.squareup.moshi.JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "cnName")

  /**
   * Nested user objects are read and written by whatever adapter Moshi resolves for Jarvisuser, so
   * their JSON shape is set there.
   */
  private val nullableJarvisuserAdapter: com.squareup.moshi.JsonAdapter<Jarvisuser?> =
      moshi.adapter(Jarvisuser::class.java, emptySet(), "firstImageUser")

  /**
   * Reads the JSON array into a typed Array, handing each element to the adapter Moshi resolves
   * for JarvisImageTemplateSlieSlipImage.
   */
  private val nullableArrayOfJarvisImageTemplateSlieSlipImageAdapter:
      com.squareup.moshi.JsonAdapter<Array<JarvisImageTemplateSlieSlipImage>?> =
      moshi.adapter(Array<JarvisImageTemplateSlieSlipImage>::class.java, emptySet(),
      "sideslipImages")

  @Volatile
  private var constructorRef: Constructor<JarvisImageTemplateInfo>? = null

  override fun toString(): String = "GeneratedJsonAdapter(JarvisImageTemplateInfo)"

  public override fun fromJson(reader: JsonReader): JarvisImageTemplateInfo? {
    var id: BigDecimal? = null
    var cnName: String? = null
    var introduction: String? = null
    var firstImageDemo: String? = null
    var firstOriginImage: String? = null
    var firstImageUser: Jarvisuser? = null
    var sourceUrl: String? = null
    var sourceMd5: String? = null
    var bannerCover: String? = null
    var backgroudColor: String? = null
    var sideslipImages: Array<JarvisImageTemplateSlieSlipImage>? = null
    // Starts as all ones, and a set bit tells the constructor to use that parameter's default. For
    // {"cn_name":"x","sideslip_images":[]} bits 1 and 10 clear, giving 0xfffffbfd, so the other
    // nine properties fall back to null.
    var `mask0` = -1
    reader.a()
    while (reader.hasNext()) {
      when (reader.k(options)) {
        0 -> {
          id = nullableBigDecimalAdapter.fromJson(reader)
          `mask0` = `mask0` and 0xfffffffe.toInt()
        }
        1 -> {
          cnName = nullableStringAdapter.fromJson(reader)
          `mask0` = `mask0` and 0xfffffffd.toInt()
        }
        2 -> {
          introduction = nullableStringAdapter.fromJson(reader)
          `mask0` = `mask0` and 0xfffffffb.toInt()
        }
        3 -> {
          firstImageDemo = nullableStringAdapter.fromJson(reader)
          `mask0` = `mask0` and 0xfffffff7.toInt()
        }
        4 -> {
          firstOriginImage = nullableStringAdapter.fromJson(reader)
          `mask0` = `mask0` and 0xffffffef.toInt()
        }
        5 -> {
          firstImageUser = nullableJarvisuserAdapter.fromJson(reader)
          `mask0` = `mask0` and 0xffffffdf.toInt()
        }
        6 -> {
          sourceUrl = nullableStringAdapter.fromJson(reader)
          `mask0` = `mask0` and 0xffffffbf.toInt()
        }
        7 -> {
          sourceMd5 = nullableStringAdapter.fromJson(reader)
          `mask0` = `mask0` and 0xffffff7f.toInt()
        }
        8 -> {
          bannerCover = nullableStringAdapter.fromJson(reader)
          `mask0` = `mask0` and 0xfffffeff.toInt()
        }
        9 -> {
          backgroudColor = nullableStringAdapter.fromJson(reader)
          `mask0` = `mask0` and 0xfffffdff.toInt()
        }
        10 -> {
          sideslipImages = nullableArrayOfJarvisImageTemplateSlieSlipImageAdapter.fromJson(reader)
          // Bit 10 is the highest used; Kotlin packs up to 32 parameters into one Int mask, so
          // this class needs only a single mask.
          `mask0` = `mask0` and 0xfffffbff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.l()
          reader.m()
        }
      }
    }
    reader.g()
    // Parameter types must match the primary constructor in order, followed by the Int mask and
    // the marker Kotlin adds to its default-argument constructor; a mismatch fails at lookup with
    // NoSuchMethodException.
    @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<JarvisImageTemplateInfo> =
        this.constructorRef ?:
        JarvisImageTemplateInfo::class.java.getDeclaredConstructor(BigDecimal::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java,
        Jarvisuser::class.java, String::class.java, String::class.java, String::class.java,
        String::class.java, Array<JarvisImageTemplateSlieSlipImage>::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { this.constructorRef = it }
    // The trailing null fills the marker parameter, which only tells this constructor apart from
    // the primary one.
    return localConstructor.newInstance(
          id,
          cnName,
          introduction,
          firstImageDemo,
          firstOriginImage,
          firstImageUser,
          sourceUrl,
          sourceMd5,
          bannerCover,
          backgroudColor,
          sideslipImages,
          `mask0`,
          null
        )
  }

  public override fun toJson(writer: JsonWriter, value: JarvisImageTemplateInfo?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.a()
    // Keys are written with the same names as options so that output reads back through fromJson.
    writer.i("id")
    nullableBigDecimalAdapter.toJson(writer, value.id)
    writer.i("cn_name")
    nullableStringAdapter.toJson(writer, value.cnName)
    writer.i("introduction")
    nullableStringAdapter.toJson(writer, value.introduction)
    writer.i("first_image_demo")
    nullableStringAdapter.toJson(writer, value.firstImageDemo)
    writer.i("first_origin_image")
    nullableStringAdapter.toJson(writer, value.firstOriginImage)
    writer.i("first_image_user")
    nullableJarvisuserAdapter.toJson(writer, value.firstImageUser)
    writer.i("source_url")
    nullableStringAdapter.toJson(writer, value.sourceUrl)
    writer.i("source_md5")
    nullableStringAdapter.toJson(writer, value.sourceMd5)
    writer.i("banner_cover")
    nullableStringAdapter.toJson(writer, value.bannerCover)
    writer.i("backgroud_color")
    nullableStringAdapter.toJson(writer, value.backgroudColor)
    writer.i("sideslip_images")
    nullableArrayOfJarvisImageTemplateSlieSlipImageAdapter.toJson(writer, value.sideslipImages)
    writer.h()
  }
}

/*
 * Reads and writes a JarvisReviewTab as a JSON object whose snake_case keys map to its eleven
 * camelCase properties. The init block fills six lateinit adapters, one per value type, and
 * properties of the same type share an adapter. fromJson stores each recognised key in a local,
 * clears that key's bit in mask0 and then calls the cached default-argument constructor; toJson
 * writes all eleven keys in options order. Names in options, locals, mask bits and constructor
 * parameters must keep one shared order.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.math.BigDecimal

class JarvisReviewTabJsonAdapter(
  moshi: Moshi
) : JsonAdapter<JarvisReviewTab>() {
  /**
   * Index n in this list is branch n in fromJson and bit n in mask0; tempalte_type must match the
   * JSON key exactly as spelled here.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("photo_album", "image_template_info",
      "review_id", "tempalte_type", "photo_album_id", "image_album_id", "review_status", "message",
      "icon_url", "title", "is_ack")

  private lateinit var nullableJarvisCapaPhotoAlbumsAdapter:
      JsonAdapter<JarvisCapaPhotoAlbums?>

  private lateinit var nullableJarvisImageTemplateInfoAdapter:
      JsonAdapter<JarvisImageTemplateInfo?>

  private lateinit var nullableBigDecimalAdapter: JsonAdapter<BigDecimal?>

  private lateinit var nullableIntAdapter: JsonAdapter<Int?>

  private lateinit var nullableStringAdapter: JsonAdapter<String?>

  private lateinit var nullableBooleanAdapter: JsonAdapter<Boolean?>

  /**
   * Every adapter is created here, before any read or write can use it; the last argument is the
   * name of the first property that uses it, though the BigDecimal, Int and String adapters also
   * serve other properties of their type.
   */
  init {
    this.nullableJarvisCapaPhotoAlbumsAdapter = moshi.adapter(JarvisCapaPhotoAlbums::class.java,
        emptySet<Annotation>(), "photoAlbum")
    this.nullableJarvisImageTemplateInfoAdapter = moshi.adapter(JarvisImageTemplateInfo::class.java,
        emptySet<Annotation>(), "imageTemplateInfo")
    this.nullableBigDecimalAdapter = moshi.adapter(BigDecimal::class.java, emptySet<Annotation>(),
        "reviewId")
    this.nullableIntAdapter = moshi.adapter(Int::class.javaObjectType, emptySet<Annotation>(),
        "tempalteType")
    this.nullableStringAdapter = moshi.adapter(String::class.java, emptySet<Annotation>(), "message")
    this.nullableBooleanAdapter = moshi.adapter(Boolean::class.javaObjectType, emptySet<Annotation>(),
        "isAck")
  }

  @Volatile
  private var constructorRef: Constructor<JarvisReviewTab>? = null

  override fun toString(): String = "GeneratedJsonAdapter(JarvisReviewTab)"

  override fun fromJson(reader: JsonReader): JarvisReviewTab {
    reader.a()
    // All 32 bits start set, meaning every parameter keeps its default; reading key n clears bit
    // n. Example: an object with only review_id and is_ack clears bits 2 and 10, giving
    // 0xfffffbfb, which is -1029. A key given twice keeps its later value.
    var mask0 = -1
    var arg0: JarvisCapaPhotoAlbums? = null
    var arg1: JarvisImageTemplateInfo? = null
    var arg2: BigDecimal? = null
    var arg3: Int? = null
    var arg4: BigDecimal? = null
    var arg5: BigDecimal? = null
    var arg6: Int? = null
    var arg7: String? = null
    var arg8: String? = null
    var arg9: String? = null
    var arg10: Boolean? = null
    while (reader.hasNext()) {
      when (reader.k(options)) {
        -1 -> {
          reader.l()
          reader.m()
        }
        0 -> {
          arg0 = nullableJarvisCapaPhotoAlbumsAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          arg1 = nullableJarvisImageTemplateInfoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          arg2 = nullableBigDecimalAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          arg3 = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          arg4 = nullableBigDecimalAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          arg5 = nullableBigDecimalAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          arg6 = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          arg7 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          arg8 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          arg9 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          arg10 = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
      }
    }
    reader.g()
    // Parameter types use the boxed Int and Boolean classes because the properties are nullable,
    // followed by the primitive int mask and the default-constructor marker; this list must follow
    // the data class property order.
    val localConstructor = this.constructorRef ?: JarvisReviewTab::class.java.getDeclaredConstructor(
        JarvisCapaPhotoAlbums::class.java, JarvisImageTemplateInfo::class.java, BigDecimal::class.java,
        Int::class.javaObjectType, BigDecimal::class.java, BigDecimal::class.java,
        Int::class.javaObjectType, String::class.java, String::class.java, String::class.java,
        Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
    ).also { this.constructorRef = it }
    // The trailing null fills the marker parameter.
    val localInstance = localConstructor.newInstance(
      arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10, mask0, null
    )
    return localInstance
  }

  override fun toJson(writer: JsonWriter, value: JarvisReviewTab?) {
    // A null value throws instead of being written; each call writes all eleven keys, whatever the
    // property values.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.a()
    writer.i("photo_album")
    nullableJarvisCapaPhotoAlbumsAdapter.toJson(writer, value.photoAlbum)
    writer.i("image_template_info")
    nullableJarvisImageTemplateInfoAdapter.toJson(writer, value.imageTemplateInfo)
    writer.i("review_id")
    nullableBigDecimalAdapter.toJson(writer, value.reviewId)
    writer.i("tempalte_type")
    nullableIntAdapter.toJson(writer, value.tempalteType)
    writer.i("photo_album_id")
    nullableBigDecimalAdapter.toJson(writer, value.photoAlbumId)
    writer.i("image_album_id")
    nullableBigDecimalAdapter.toJson(writer, value.imageAlbumId)
    writer.i("review_status")
    nullableIntAdapter.toJson(writer, value.reviewStatus)
    writer.i("message")
    nullableStringAdapter.toJson(writer, value.message)
    writer.i("icon_url")
    nullableStringAdapter.toJson(writer, value.iconUrl)
    writer.i("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.i("is_ack")
    nullableBooleanAdapter.toJson(writer, value.isAck)
    writer.h()
  }

}

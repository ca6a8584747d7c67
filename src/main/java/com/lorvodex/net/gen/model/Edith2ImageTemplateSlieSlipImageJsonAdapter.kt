/*
 * Converts between JSON objects and Edith2ImageTemplateSlieSlipImage, mapping image_url and user
 * onto the two properties. fromJson follows the same pattern as the other generated adapters: it
 * gathers values into locals, clears a mask0 bit for each name seen, and calls the cached
 * synthetic defaults constructor so that absent fields keep their declared defaults, which are
 * null.
 */
package com.lorvodex.net.gen.model

import g.ComposeNodeHelper
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * ImageTemplatesResp.image_templates.sideslip_images数组中对象的定义
 *
 * [Edith2ImageTemplateSlieSlipImage] JSON adapter.
 */
class Edith2ImageTemplateSlieSlipImageJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Edith2ImageTemplateSlieSlipImage>() {
  /**
   * Position 0 is image_url and position 1 is user, matching the when branches and mask bits
   * below.
   */
  private lateinit var options: JsonReader.Options

  private lateinit var nullableStringAdapter: JsonAdapter<String?>

  private lateinit var nullableEdith2ConfiglistUserInfoAdapter:
      JsonAdapter<Edith2ConfiglistUserInfo?>

  @Volatile
  private var constructorRef: Constructor<Edith2ImageTemplateSlieSlipImage>? = null

  init {
    this.options = JsonReader.Options.of("image_url", "user")

    this.nullableStringAdapter = moshi.adapter(String::class.java, emptySet(), "imageUrl")

    this.nullableEdith2ConfiglistUserInfoAdapter = moshi.adapter(Edith2ConfiglistUserInfo::class.java,
        emptySet(), "user")
  }

  override fun toString(): String {
    return ComposeNodeHelper.k(54, "GeneratedJsonAdapter(Edith2ImageTemplateSlieSlipImage)")
  }

  override fun fromJson(reader: JsonReader): Edith2ImageTemplateSlieSlipImage? {
    reader.a()
    // With only image_url present, mask0 ends as 0xfffffffe, so bit 1 makes user take its default
    // of null.
    var mask0 = -1
    var imageUrl: String? = null
    var user: Edith2ConfiglistUserInfo? = null

    while (reader.hasNext()) {
      when (reader.k(this.options)) {
        -1 -> {
          reader.l()
          reader.m()
        }
        0 -> {
          imageUrl = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          user = this.nullableEdith2ConfiglistUserInfoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        else -> {
          // Any other index is ignored.
        }
      }
    }
    reader.g()
    // Looks up the constructor taking String, Edith2ConfiglistUserInfo, the int mask and the
    // marker type, which is the Kotlin synthetic defaults constructor of the data class.
    val localConstructor = this.constructorRef ?: Edith2ImageTemplateSlieSlipImage::class.java.getDeclaredConstructor(
        String::class.java, Edith2ConfiglistUserInfo::class.java, Integer.TYPE,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
      this.constructorRef = it
    }
    // The final null fills the marker parameter.
    return localConstructor.newInstance(
        imageUrl,
        user,
        mask0,
        null
    )
  }

  /**
   * Writes image_url then user, in the same order as the options table. A null top-level value
   * throws instead.
   */
  override fun toJson(writer: JsonWriter, value: Edith2ImageTemplateSlieSlipImage?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.a()
    writer.i("image_url")
    this.nullableStringAdapter.toJson(writer, value.imageUrl)

    writer.i("user")
    this.nullableEdith2ConfiglistUserInfoAdapter.toJson(writer, value.user)

    writer.h()
  }
}

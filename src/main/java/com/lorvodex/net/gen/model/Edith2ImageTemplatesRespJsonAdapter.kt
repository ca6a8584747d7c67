/*
 * Converts between JSON objects and Edith2ImageTemplatesResp, the paged response that carries an
 * array of Edith2ImageTemplateInfo. Decoding that array goes through whatever adapter Moshi
 * supplies for the element type. fromJson reads has_next, image_templates, category_id and version
 * into locals, clearing a bit of mask0 for each one. It then calls the cached synthetic defaults
 * constructor, so absent fields keep their null defaults. toJson writes the four names in the same
 * order.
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
 * [Edith2ImageTemplatesResp] JSON adapter.
 */
class Edith2ImageTemplatesRespJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Edith2ImageTemplatesResp>() {
  private lateinit var options: JsonReader.Options

  /**
   * Requested with Boolean::class.javaObjectType so Moshi returns the adapter for boxed
   * java.lang.Boolean, which can hold null, rather than the primitive boolean.
   */
  private lateinit var nullableBooleanAdapter: JsonAdapter<Boolean?>

  private lateinit var nullableArrayOfEdith2ImageTemplateInfoAdapter:
      JsonAdapter<Array<Edith2ImageTemplateInfo>?>

  /**
   * Shared by category_id and version.
   */
  private lateinit var nullableBigDecimalAdapter: JsonAdapter<BigDecimal?>

  @Volatile
  private var constructorRef: Constructor<Edith2ImageTemplatesResp>? = null

  init {
    this.options = JsonReader.Options.of("has_next", "image_templates", "category_id", "version")

    this.nullableBooleanAdapter = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "hasNext")

    this.nullableArrayOfEdith2ImageTemplateInfoAdapter =
        moshi.adapter(Array<Edith2ImageTemplateInfo>::class.java, emptySet(), "imageTemplates")

    this.nullableBigDecimalAdapter = moshi.adapter(BigDecimal::class.java, emptySet(), "categoryId")
  }

  override fun toString(): String {
    return ComposeNodeHelper.k(46, "GeneratedJsonAdapter(Edith2ImageTemplatesResp)")
  }

  override fun fromJson(reader: JsonReader): Edith2ImageTemplatesResp? {
    reader.a()
    // Bit n marks whether the name at position n of options has not been read yet: bit 0 is
    // has_next and bit 3 is version.
    var mask0 = -1
    var hasNext: Boolean? = null
    var imageTemplates: Array<Edith2ImageTemplateInfo>? = null
    var categoryId: BigDecimal? = null
    var version: BigDecimal? = null

    while (reader.hasNext()) {
      when (reader.k(this.options)) {
        -1 -> {
          reader.l()
          reader.m()
        }
        0 -> {
          hasNext = this.nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          imageTemplates = this.nullableArrayOfEdith2ImageTemplateInfoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          categoryId = this.nullableBigDecimalAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          version = this.nullableBigDecimalAdapter.fromJson(reader)
          // If only has_next and version arrive, mask0 is -1 and 0xfffffffe and 0xfffffff7, which
          // is 0xfffffff6, so imageTemplates and categoryId take their defaults.
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        else -> {
          // Any other index is ignored.
        }
      }
    }
    reader.g()
    // java.lang.Boolean is required here because the nullable hasNext parameter compiles to the
    // boxed type. Passing the primitive boolean would make getDeclaredConstructor throw
    // NoSuchMethodException.
    val localConstructor = this.constructorRef ?: Edith2ImageTemplatesResp::class.java.getDeclaredConstructor(
        java.lang.Boolean::class.java, Array<Edith2ImageTemplateInfo>::class.java, BigDecimal::class.java,
        BigDecimal::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
      this.constructorRef = it
    }
    // The trailing null fills the marker parameter of the synthetic constructor.
    return localConstructor.newInstance(
        hasNext,
        imageTemplates,
        categoryId,
        version,
        mask0,
        null
    )
  }

  /**
   * Writes has_next, image_templates, category_id and version through the same delegates used by
   * fromJson, and throws on a null top-level value.
   */
  override fun toJson(writer: JsonWriter, value: Edith2ImageTemplatesResp?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.a()
    writer.i("has_next")
    this.nullableBooleanAdapter.toJson(writer, value.hasNext)

    writer.i("image_templates")
    this.nullableArrayOfEdith2ImageTemplateInfoAdapter.toJson(writer, value.imageTemplates)

    writer.i("category_id")
    this.nullableBigDecimalAdapter.toJson(writer, value.categoryId)

    writer.i("version")
    this.nullableBigDecimalAdapter.toJson(writer, value.version)

    writer.h()
  }
}

/*
 * Converts JarvisGoodsInfoDto to and from JSON through Moshi, matching the key price_desc to
 * priceDesc and each other key to the property of the same name. fromJson sends every known key to
 * a shared String or BigDecimal adapter and clears one bit per key read. It then builds the object
 * through the Kotlin default-argument constructor, found by reflection and cached in
 * constructorRef, so keys never seen get the class's own defaults. toJson writes all five
 * properties in a fixed order and rejects a null value.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.math.BigDecimal

public class JarvisGoodsInfoDtoJsonAdapter(
  moshi: Moshi
) : com.squareup.moshi.JsonAdapter<JarvisGoodsInfoDto>() {
  /**
   * The case numbers in fromJson are positions in this list, so adding or reordering a name means
   * renumbering those cases and their mask bits.
   */
  private val options: Options = Options.of("id", "image", "price",
      "subtitle", "price_desc")

  private val nullableStringAdapter: com.squareup.moshi.JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val nullableBigDecimalAdapter: com.squareup.moshi.JsonAdapter<BigDecimal?> =
      moshi.adapter(BigDecimal::class.java, emptySet(), "price")

  @Volatile
  private var constructorRef: Constructor<JarvisGoodsInfoDto>? = null

  override fun toString(): String = "GeneratedJsonAdapter(JarvisGoodsInfoDto)"

  public override fun fromJson(reader: JsonReader): JarvisGoodsInfoDto? {
    var id: String? = null
    var image: String? = null
    var price: BigDecimal? = null
    var subtitle: String? = null
    var priceDesc: String? = null
    // All bits start set, and reading the key at position n clears bit n; the constructor gives
    // its default to each parameter whose bit is still set. JSON with only id and price leaves -1
    // and ~1 and ~4, which is 0xfffffffa, so image, subtitle and priceDesc take defaults.
    var `mask0` = -1
    reader.a()
    while (reader.hasNext()) {
      when (reader.k(options)) {
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
          `mask0` = `mask0` and 0xfffffffe.toInt()
        }
        1 -> {
          image = nullableStringAdapter.fromJson(reader)
          `mask0` = `mask0` and 0xfffffffd.toInt()
        }
        2 -> {
          price = nullableBigDecimalAdapter.fromJson(reader)
          `mask0` = `mask0` and 0xfffffffb.toInt()
        }
        3 -> {
          subtitle = nullableStringAdapter.fromJson(reader)
          `mask0` = `mask0` and 0xfffffff7.toInt()
        }
        4 -> {
          priceDesc = nullableStringAdapter.fromJson(reader)
          `mask0` = `mask0` and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.l()
          reader.m()
        }
      }
    }
    reader.g()
    val localConstructor: Constructor<JarvisGoodsInfoDto> = this.constructorRef ?:
        JarvisGoodsInfoDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        BigDecimal::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { this.constructorRef = it }
    // An explicit JSON null still clears its bit, so null is passed instead of the default; the
    // last argument fills the marker parameter.
    return localConstructor.newInstance(
          id,
          image,
          price,
          subtitle,
          priceDesc,
          `mask0`,
          null
        )
  }

  public override fun toJson(writer: JsonWriter, value: JarvisGoodsInfoDto?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.a()
    writer.i("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.i("image")
    nullableStringAdapter.toJson(writer, value.image)
    writer.i("price")
    nullableBigDecimalAdapter.toJson(writer, value.price)
    writer.i("subtitle")
    nullableStringAdapter.toJson(writer, value.subtitle)
    writer.i("price_desc")
    nullableStringAdapter.toJson(writer, value.priceDesc)
    writer.h()
  }
}

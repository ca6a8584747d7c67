/*
 * Converts JarvisCapaLocationInfo to and from a JSON object with snake_case keys. fromJson reads
 * each known key through a BigDecimal or String adapter and tracks, in an int mask, which
 * defaulted properties were present. It then builds the object through the Kotlin defaults
 * constructor, looked up by reflection once and cached in constructorRef. poi_type alone is
 * required; every other key may be missing or null. toJson writes all eleven keys in options
 * order.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.math.BigDecimal

/**
 * JsonAdapter for [JarvisCapaLocationInfo].
 */
public class JarvisCapaLocationInfoJsonAdapter(moshi: Moshi) :
    JsonAdapter<JarvisCapaLocationInfo>() {
  /**
   * Positions here are the indices selectName returns and the when branches in fromJson match on;
   * poi_type is index 0, which is why the mask bits in use start at bit 1 for type.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("poi_type", "type", "location_id",
      "id", "link", "image", "name", "subtitle", "latitude", "longitude", "ui_type")

  /**
   * Non-null adapter used only for poiType, while nullableBigDecimalAdapter handles latitude and
   * longitude, so a null poi_type is rejected but null coordinates pass.
   */
  private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java,
      emptySet(), "poiType")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.javaObjectType,
      emptySet(), "type")

  private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> =
      moshi.adapter(BigDecimal::class.javaObjectType, emptySet(), "latitude")

  @Volatile
  private var constructorRef: Constructor<JarvisCapaLocationInfo>? = null

  public override fun toString(): String = "GeneratedJsonAdapter(JarvisCapaLocationInfo)"

  public override fun fromJson(reader: JsonReader): JarvisCapaLocationInfo {
    var poiType: BigDecimal? = null
    var type: String? = null
    var locationId: String? = null
    var id: String? = null
    var link: String? = null
    var image: String? = null
    var name: String? = null
    var subtitle: String? = null
    var latitude: BigDecimal? = null
    var longitude: BigDecimal? = null
    var uiType: String? = null
    // Bit i is cleared when key i is read, so the constructor applies defaults only where bits are
    // still set. Bit 0 is never cleared because poiType has no default. Example: an object with
    // only poi_type and name gives 0xffffffbf, so every nullable property except name falls back
    // to null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null here throws at once, naming both the Kotlin and JSON names; a missing
        // key is caught later, when the constructor arguments are built.
        0 -> poiType = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("poiType",
            "poi_type", reader)
        1 -> {
          type = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          locationId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          link = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          image = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          subtitle = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          latitude = nullableBigDecimalAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          longitude = nullableBigDecimalAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          uiType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value leaves the reader on the next name or the end of the object.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reflectively invoke the synthetic defaults constructor
    @Suppress("UNCHECKED_CAST")
    val localConstructor = this.constructorRef ?: JarvisCapaLocationInfo::class.java.getDeclaredConstructor(BigDecimal::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, BigDecimal::class.java,
        BigDecimal::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { this.constructorRef = it }
    // Argument order must match the getDeclaredConstructor parameter list above, and the trailing
    // mask and null marker fill the synthetic constructor's extra parameters. The missing-property
    // check runs here, only after the whole object has been read.
    return localConstructor.newInstance(
      poiType ?: throw Util.missingProperty("poiType", "poi_type", reader),
      type,
      locationId,
      id,
      link,
      image,
      name,
      subtitle,
      latitude,
      longitude,
      uiType,
      mask0,
      null
    )
  }

  public override fun toJson(writer: JsonWriter, value: JarvisCapaLocationInfo?): Unit {
    // Null input throws. All properties, including null ones, are passed to the writer, which
    // decides by its serializeNulls setting whether nulls are emitted.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("poi_type")
    bigDecimalAdapter.toJson(writer, value.poiType)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value.type)
    writer.name("location_id")
    nullableStringAdapter.toJson(writer, value.locationId)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("link")
    nullableStringAdapter.toJson(writer, value.link)
    writer.name("image")
    nullableStringAdapter.toJson(writer, value.image)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("subtitle")
    nullableStringAdapter.toJson(writer, value.subtitle)
    writer.name("latitude")
    nullableBigDecimalAdapter.toJson(writer, value.latitude)
    writer.name("longitude")
    nullableBigDecimalAdapter.toJson(writer, value.longitude)
    writer.name("ui_type")
    nullableStringAdapter.toJson(writer, value.uiType)
    writer.endObject()
  }
}

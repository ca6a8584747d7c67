/*
 * Converts JarvisCapaTemplateRes to and from JSON objects with the keys photo_albums and
 * total_num, and passes each value to an adapter taken from the Moshi instance at construction.
 * fromJson gathers both values in locals while it walks the object's keys, and builds the result
 * only after the object is closed. toJson writes the two keys in a fixed order.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.math.BigDecimal

@Suppress("NAME_SHADOWING", "unused", "RedundantExplicitType", "LocalVariableName")
internal class JarvisCapaTemplateResJsonAdapter(
  moshi: Moshi
) : JsonAdapter<JarvisCapaTemplateRes>() {
  /**
   * Key order here sets the indices that selectName returns: photo_albums is 0 and total_num is 1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("photo_albums", "total_num")

  private val arrayOfJarvisCapaPhotoAlbumsAdapter: JsonAdapter<Array<JarvisCapaPhotoAlbums>> =
      moshi.adapter<Array<JarvisCapaPhotoAlbums>>(Types.arrayOf(JarvisCapaPhotoAlbums::class.java),
      setOf(), "photoAlbums")

  private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter<BigDecimal>(BigDecimal::class.java,
      setOf(), "totalNum")

  /**
   * Capacity 43 is the exact length of the resulting text: 21 characters of prefix, 21 of class
   * name and 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("JarvisCapaTemplateRes").append(')') }

  public override fun fromJson(reader: JsonReader): JarvisCapaTemplateRes {
    var photoAlbums: Array<JarvisCapaPhotoAlbums>? = null
    var totalNum: BigDecimal? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An unmatched key yields -1 and is skipped together with its value; a repeated key
      // overwrites the earlier value.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> photoAlbums = arrayOfJarvisCapaPhotoAlbumsAdapter.fromJson(reader) ?:
            throw unexpectedNull("photoAlbums", "photo_albums", reader)
        1 -> totalNum = bigDecimalAdapter.fromJson(reader) ?:
            throw unexpectedNull("totalNum", "total_num", reader)
      }
    }
    reader.endObject()
    // An explicit JSON null already failed above with unexpectedNull, while a key that never
    // appeared fails here with missingProperty.
    return JarvisCapaTemplateRes(
        photoAlbums = photoAlbums ?: throw missingProperty("photoAlbums", "photo_albums", reader),
        totalNum = totalNum ?: throw missingProperty("totalNum", "total_num", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: JarvisCapaTemplateRes?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("photo_albums")
    arrayOfJarvisCapaPhotoAlbumsAdapter.toJson(writer, value.photoAlbums)
    writer.name("total_num")
    bigDecimalAdapter.toJson(writer, value.totalNum)
    writer.endObject()
  }
}

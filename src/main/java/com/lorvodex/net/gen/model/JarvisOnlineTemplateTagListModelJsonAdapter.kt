/*
 * Converts JarvisOnlineTemplateTagListModel to and from a JSON object whose only recognised key is
 * "template_tag_list". The array is handled by an adapter Moshi builds for
 * Array<JarvisTemplateTagInfoDTO>. fromJson skips every other key and builds the model through its
 * cached default-argument constructor.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class JarvisOnlineTemplateTagListModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<JarvisOnlineTemplateTagListModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("template_tag_list")

  private val nullableArrayOfJarvisTemplateTagInfoDTOAdapter:
      JsonAdapter<Array<JarvisTemplateTagInfoDTO>?>

  @Volatile
  private var constructorRef: Constructor<JarvisOnlineTemplateTagListModel>? = null

  init {
    this.nullableArrayOfJarvisTemplateTagInfoDTOAdapter =
        moshi.adapter(Array<JarvisTemplateTagInfoDTO>::class.java, emptySet<Annotation>(),
        "templateTagList")
  }

  /**
   * 54 = 21 for the prefix, 32 for the class name and 1 for ')'.
   */
  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("JarvisOnlineTemplateTagListModel").append(')') }

  override fun fromJson(reader: JsonReader): JarvisOnlineTemplateTagListModel {
    var templateTagList: Array<JarvisTemplateTagInfoDTO>? = null
    // A cleared bit marks a field that was read; set bits take the constructor defaults.
    var mask = 0xffffffff.toInt()
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Only the snake-case key is matched, so any other key, including "templateTagList" in
          // camel case, is skipped here.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          templateTagList = nullableArrayOfJarvisTemplateTagInfoDTOAdapter.fromJson(reader)
          // A present key, even one holding JSON null, leaves mask at 0xfffffffe. An empty object
          // keeps every bit set, so the property takes its null default.
          mask = mask and 0xfffffffe.toInt()
        }
      }
    }
    reader.endObject()
    val localConstructor = this.constructorRef
    val localConstructor_ = localConstructor
        ?: JarvisOnlineTemplateTagListModel::class.java.getDeclaredConstructor(Array<JarvisTemplateTagInfoDTO>::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
    return localConstructor_.newInstance(templateTagList, mask, null)
  }

  override fun toJson(writer: JsonWriter, value_: JarvisOnlineTemplateTagListModel?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("template_tag_list")
    nullableArrayOfJarvisTemplateTagInfoDTOAdapter.toJson(writer, value_.templateTagList)
    writer.endObject()
  }
}

/*
 * Converts JarvisCapaIdeaUserInfo to and from a JSON object whose snake_case keys map to its
 * fifteen properties. Reading walks the object once and routes each key, by its index in options,
 * to one of four value adapters. Each key read clears that key's bit in an int mask. The mask then
 * goes to the Kotlin defaults constructor, found once by reflection and cached, so absent keys
 * take the class's defaults. Writing emits every property under the same keys in a fixed order;
 * unknown keys are skipped on read, and no key is required.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for [JarvisCapaIdeaUserInfo].
 */
public class JarvisCapaIdeaUserInfoJsonAdapter(moshi: Moshi) :
    JsonAdapter<JarvisCapaIdeaUserInfo>() {
  /**
   * Index order here is the contract with the when branches in fromJson: selectName returns a
   * key's position, so reordering or inserting a name without renumbering the branches sends
   * values into the wrong property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("wallet", "creations",
      "use_count", "image_template_user_info", "total_creations", "total_use_count", "nickname",
      "image_b", "image_s", "level_img", "level_id", "rule_description_url", "attention_relation",
      "resume", "idea_creator_types")

  /**
   * One adapter serves all twelve String? properties, even though it is requested under the wallet
   * name.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.javaObjectType,
      emptySet(), "wallet")

  private val nullableJarvisCapaIdeaUserInfoImageTemplateUserInfoAdapter:
      JsonAdapter<JarvisCapaIdeaUserInfoImageTemplateUserInfo?> =
      moshi.adapter(JarvisCapaIdeaUserInfoImageTemplateUserInfo::class.javaObjectType, emptySet(),
      "imageTemplateUserInfo")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "attentionRelation")

  private val nullableArrayOfIntAdapter: JsonAdapter<Array<Int>?> =
      moshi.adapter(kotlin.Array<Int>::class.java, emptySet(), "ideaCreatorTypes")

  /**
   * Cached defaults constructor; volatile so a lookup done by one thread becomes visible to
   * others, and a race between threads can only repeat the reflective lookup.
   */
  @Volatile
  private var constructorRef: Constructor<JarvisCapaIdeaUserInfo>? = null

  public override fun toString(): String = "GeneratedJsonAdapter(JarvisCapaIdeaUserInfo)"

  public override fun fromJson(reader: JsonReader): JarvisCapaIdeaUserInfo {
    var wallet: String? = null
    var creations: String? = null
    var useCount: String? = null
    var imageTemplateUserInfo: JarvisCapaIdeaUserInfoImageTemplateUserInfo? = null
    var totalCreations: String? = null
    var totalUseCount: String? = null
    var nickname: String? = null
    var imageB: String? = null
    var imageS: String? = null
    var levelImg: String? = null
    var levelId: String? = null
    var ruleDescriptionUrl: String? = null
    var attentionRelation: Int? = null
    var resume: String? = null
    var ideaCreatorTypes: Array<Int>? = null
    // Bit i set means property i was absent and should take its default. Starting at -1 sets every
    // bit, and each branch clears its own bit even when the JSON value is null, so an explicit
    // null overrides a default while a missing key keeps it. Example: an object holding only
    // use_count and nickname ends with mask0 = 0xffffffbb, with bits 2 and 6 cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A key repeated in the object is read again and its later value wins; its bit is simply
      // cleared twice.
      when (reader.selectName(options)) {
        0 -> {
          wallet = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          creations = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          useCount = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          imageTemplateUserInfo =
              nullableJarvisCapaIdeaUserInfoImageTemplateUserInfoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          totalCreations = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          totalUseCount = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          nickname = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          imageB = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          imageS = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          levelImg = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          levelId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          ruleDescriptionUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          attentionRelation = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          resume = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          ideaCreatorTypes = nullableArrayOfIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be consumed too, or the reader would still be positioned on it when the
          // loop asks for the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reflectively invoke the synthetic defaults constructor
    @Suppress("UNCHECKED_CAST")
    val localConstructor = this.constructorRef ?: JarvisCapaIdeaUserInfo::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, String::class.java,
        JarvisCapaIdeaUserInfoImageTemplateUserInfo::class.java, String::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
        String::class.java, Int::class.javaObjectType, String::class.java,
        Array<Int>::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { this.constructorRef = it }
    // Arguments follow the constructor's declared order, then the mask and a null marker; the
    // synthetic constructor substitutes a default for each parameter whose mask bit is still set.
    // If a property is added or changes type, both the getDeclaredConstructor parameter list above
    // and this argument list must change, or the lookup or call fails at run time.
    return localConstructor.newInstance(
      wallet,
      creations,
      useCount,
      imageTemplateUserInfo,
      totalCreations,
      totalUseCount,
      nickname,
      imageB,
      imageS,
      levelImg,
      levelId,
      ruleDescriptionUrl,
      attentionRelation,
      resume,
      ideaCreatorTypes,
      mask0,
      null
    )
  }

  /**
   * A null value throws rather than writing JSON null. Every property is handed to the writer,
   * null ones through the nullable adapters, so whether they appear as null depends on the
   * writer's serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, value: JarvisCapaIdeaUserInfo?): Unit {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("wallet")
    nullableStringAdapter.toJson(writer, value.wallet)
    writer.name("creations")
    nullableStringAdapter.toJson(writer, value.creations)
    writer.name("use_count")
    nullableStringAdapter.toJson(writer, value.useCount)
    writer.name("image_template_user_info")
    nullableJarvisCapaIdeaUserInfoImageTemplateUserInfoAdapter.toJson(writer,
        value.imageTemplateUserInfo)
    writer.name("total_creations")
    nullableStringAdapter.toJson(writer, value.totalCreations)
    writer.name("total_use_count")
    nullableStringAdapter.toJson(writer, value.totalUseCount)
    writer.name("nickname")
    nullableStringAdapter.toJson(writer, value.nickname)
    writer.name("image_b")
    nullableStringAdapter.toJson(writer, value.imageB)
    writer.name("image_s")
    nullableStringAdapter.toJson(writer, value.imageS)
    writer.name("level_img")
    nullableStringAdapter.toJson(writer, value.levelImg)
    writer.name("level_id")
    nullableStringAdapter.toJson(writer, value.levelId)
    writer.name("rule_description_url")
    nullableStringAdapter.toJson(writer, value.ruleDescriptionUrl)
    writer.name("attention_relation")
    nullableIntAdapter.toJson(writer, value.attentionRelation)
    writer.name("resume")
    nullableStringAdapter.toJson(writer, value.resume)
    writer.name("idea_creator_types")
    nullableArrayOfIntAdapter.toJson(writer, value.ideaCreatorTypes)
    writer.endObject()
  }
}

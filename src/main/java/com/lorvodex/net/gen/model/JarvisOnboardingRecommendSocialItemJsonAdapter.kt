/*
 * Maps JarvisOnboardingRecommendSocialItem to and from a JSON object of twenty keys using Moshi.
 * fromJson walks the object once and skips unknown keys. It sends each recognised key, by its
 * options index, to one of five shared nullable adapters, stores the result in a local and clears
 * the matching bit of a mask. After the object closes, the class's default-argument constructor
 * receives all twenty locals plus the mask, so absent keys take their declared defaults. That
 * constructor is found by reflection once and then cached. toJson writes the twenty keys back in
 * the same order as options.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.math.BigDecimal

public class JarvisOnboardingRecommendSocialItemJsonAdapter(moshi: Moshi) :
    JsonAdapter<JarvisOnboardingRecommendSocialItem>() {
  /**
   * The index in this list drives both the when branch and the mask bit: "id" is 0 and bit 0, and
   * "track_id" is 19 and bit 19. To add or reorder a key, move the branch, the mask constant and
   * the constructor argument together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "desc", "image",
      "image_size_large", "followed", "red_official_verified", "red_official_verify_type",
      "show_red_official_verify_icon", "group_id", "red_id", "live", "userid", "nickname", "images",
      "fstatus", "recommend_info", "score", "recommend_type", "track_id")

  /**
   * One instance reads and writes all fourteen String fields.
   */
  private val nullableStringAdapter: JsonAdapter<String?>

  /**
   * Shared by followed, redOfficialVerified and showRedOfficialVerifyIcon.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?>

  private val nullableIntAdapter: JsonAdapter<Int?>

  private val nullableJarvisLiveUserStatusRespAdapter: JsonAdapter<JarvisLiveUserStatusResp?>

  private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?>

  /**
   * Starts null and is set on the first fromJson call. A race on that first call only repeats the
   * lookup and stores an equal constructor.
   */
  @Volatile
  private var constructorRef: Constructor<JarvisOnboardingRecommendSocialItem>? = null

  init {
    this.nullableStringAdapter = moshi.adapter(String::class.java, emptySet<Annotation>(), "id")
    // javaObjectType requests the boxed Boolean and Integer classes, so these adapters can return
    // null. The same boxed classes appear in the constructor lookup below.
    this.nullableBooleanAdapter = moshi.adapter(Boolean::class.javaObjectType, emptySet<Annotation>(),
        "followed")
    this.nullableIntAdapter = moshi.adapter(Int::class.javaObjectType, emptySet<Annotation>(),
        "redOfficialVerifyType")
    this.nullableJarvisLiveUserStatusRespAdapter =
        moshi.adapter(JarvisLiveUserStatusResp::class.java, emptySet<Annotation>(), "live")
    this.nullableBigDecimalAdapter = moshi.adapter(BigDecimal::class.java, emptySet<Annotation>(),
        "score")
  }

  /**
   * Capacity 57 is the exact length: 21 for "GeneratedJsonAdapter(", 35 for the class name and 1
   * for ')'.
   */
  override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("JarvisOnboardingRecommendSocialItem").append(')') }

  override fun fromJson(reader: JsonReader): JarvisOnboardingRecommendSocialItem {
    var id: String? = null
    var name: String? = null
    var desc: String? = null
    var image: String? = null
    var imageSizeLarge: String? = null
    var followed: Boolean? = null
    var redOfficialVerified: Boolean? = null
    var redOfficialVerifyType: Int? = null
    var showRedOfficialVerifyIcon: Boolean? = null
    var groupId: String? = null
    var redId: String? = null
    var live: JarvisLiveUserStatusResp? = null
    var userid: String? = null
    var nickname: String? = null
    var images: String? = null
    var fstatus: String? = null
    var recommendInfo: String? = null
    var score: BigDecimal? = null
    var recommendType: String? = null
    var trackId: String? = null
    // A cleared bit marks a field that was read; set bits take the constructor defaults.
    var mask = 0xffffffff.toInt()
    // beginObject throws if the next token is not an object, such as a JSON array or null.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // selectName leaves an unmatched name unread, so skipName consumes it before skipValue
          // drops its value, including any nested object or array.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A repeated key overwrites the earlier value, and clearing its already-clear bit
          // changes nothing. A JSON null also clears the bit, so the constructor gets null, not
          // the default.
          id = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          desc = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          image = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          imageSizeLarge = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          followed = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 0xffffffdf.toInt()
        }
        6 -> {
          redOfficialVerified = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 0xffffffbf.toInt()
        }
        7 -> {
          redOfficialVerifyType = nullableIntAdapter.fromJson(reader)
          mask = mask and 0xffffff7f.toInt()
        }
        8 -> {
          showRedOfficialVerifyIcon = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 0xfffffeff.toInt()
        }
        9 -> {
          groupId = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffdff.toInt()
        }
        10 -> {
          redId = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffbff.toInt()
        }
        11 -> {
          // The nested object is read entirely by the JarvisLiveUserStatusResp adapter obtained
          // from Moshi.
          live = nullableJarvisLiveUserStatusRespAdapter.fromJson(reader)
          mask = mask and 0xfffff7ff.toInt()
        }
        12 -> {
          userid = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffefff.toInt()
        }
        13 -> {
          nickname = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffdfff.toInt()
        }
        14 -> {
          images = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffbfff.toInt()
        }
        15 -> {
          fstatus = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffff7fff.toInt()
        }
        16 -> {
          recommendInfo = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffeffff.toInt()
        }
        17 -> {
          score = nullableBigDecimalAdapter.fromJson(reader)
          mask = mask and 0xfffdffff.toInt()
        }
        18 -> {
          recommendType = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffbffff.toInt()
        }
        19 -> {
          trackId = nullableStringAdapter.fromJson(reader)
          // Example: an object with only "id" and "track_id" clears bits 0 and 19, leaving mask
          // 0xfff7fffe, so the other eighteen parameters take their defaults.
          mask = mask and 0xfff7ffff.toInt()
        }
      }
    }
    reader.endObject()
    val localConstructor = this.constructorRef
    // The parameter types must match the class constructor exactly, ending with the Int for the
    // mask and the marker type. Any mismatch makes getDeclaredConstructor throw
    // NoSuchMethodException.
    val localConstructor_ = localConstructor
        ?: JarvisOnboardingRecommendSocialItem::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Boolean::class.javaObjectType, Boolean::class.javaObjectType, Int::class.javaObjectType, Boolean::class.javaObjectType, String::class.java, String::class.java, JarvisLiveUserStatusResp::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, BigDecimal::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
    // Arguments follow options order, and the final null fills the marker parameter.
    return localConstructor_.newInstance(id, name, desc, image, imageSizeLarge, followed, redOfficialVerified,
        redOfficialVerifyType, showRedOfficialVerifyIcon, groupId, redId, live, userid, nickname,
        images, fstatus, recommendInfo, score, recommendType, trackId, mask,
        null)
  }

  override fun toJson(writer: JsonWriter, value_: JarvisOnboardingRecommendSocialItem?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Each key is written even when its value is null. Moshi's writer then omits that pair unless
    // serializeNulls is enabled, so a round trip turns explicit nulls into absent keys and then
    // into defaults.
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("desc")
    nullableStringAdapter.toJson(writer, value_.desc)
    writer.name("image")
    nullableStringAdapter.toJson(writer, value_.image)
    writer.name("image_size_large")
    nullableStringAdapter.toJson(writer, value_.imageSizeLarge)
    writer.name("followed")
    nullableBooleanAdapter.toJson(writer, value_.followed)
    writer.name("red_official_verified")
    nullableBooleanAdapter.toJson(writer, value_.redOfficialVerified)
    writer.name("red_official_verify_type")
    nullableIntAdapter.toJson(writer, value_.redOfficialVerifyType)
    writer.name("show_red_official_verify_icon")
    nullableBooleanAdapter.toJson(writer, value_.showRedOfficialVerifyIcon)
    writer.name("group_id")
    nullableStringAdapter.toJson(writer, value_.groupId)
    writer.name("red_id")
    nullableStringAdapter.toJson(writer, value_.redId)
    writer.name("live")
    nullableJarvisLiveUserStatusRespAdapter.toJson(writer, value_.live)
    writer.name("userid")
    nullableStringAdapter.toJson(writer, value_.userid)
    writer.name("nickname")
    nullableStringAdapter.toJson(writer, value_.nickname)
    writer.name("images")
    nullableStringAdapter.toJson(writer, value_.images)
    writer.name("fstatus")
    nullableStringAdapter.toJson(writer, value_.fstatus)
    writer.name("recommend_info")
    nullableStringAdapter.toJson(writer, value_.recommendInfo)
    writer.name("score")
    nullableBigDecimalAdapter.toJson(writer, value_.score)
    writer.name("recommend_type")
    nullableStringAdapter.toJson(writer, value_.recommendType)
    writer.name("track_id")
    nullableStringAdapter.toJson(writer, value_.trackId)
    writer.endObject()
  }
}

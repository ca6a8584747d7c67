/*
 * Moshi adapter that turns a JSON object into a LoginLoginResponse and writes one back out as
 * JSON. Reading matches each name against a fixed list and stores the value in a local variable.
 * It also clears one bit in one of two int masks, so the bits still set mark properties absent
 * from the JSON. Those locals and masks then go to a constructor found once by reflection and
 * cached, which applies the Kotlin defaults for the marked properties. Writing emits all 44 names
 * in the same order as the list.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

/**
 * Holds one child adapter per value type and reuses it for every property of that type, plus the
 * cached constructor shared by all calls to fromJson.
 */
internal class LoginLoginResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LoginLoginResponse>() {
  /**
   * The position of each name here is the branch number in fromJson and the bit it clears:
   * positions 0 to 31 map to bits 0 to 31 of mask0, and positions 32 to 43 map to bits 0 to 11 of
   * mask1. Inserting or removing a name shifts every later branch, bit and constructor slot, so
   * all of them must change together.
   */
  private val options: Options = Options.of("banner_image",
      "blocked", "collected", "desc", "fans", "follows", "gender", "imageb", "images", "liked",
      "location", "ndiscovery", "need_show_tag_guide", "need_verify_id", "nickname",
      "official_recommend_info", "recommend_info", "red_id", "red_id_can_edit",
      "red_official_verified", "red_official_verify_type", "show_red_official_verify_icon",
      "register_time", "app_first_time", "score", "session", "secure_session", "device_password",
      "shareLink", "type", "user_exists", "user_token", "userid", "level", "bind_phone",
      "onboarding_pages", "birthday", "rear_interest", "onboarding_style", "onboarding_flow_type",
      "phone_number", "v8_exp", "video_2tab_exp", "shop_as_3tab")

  /**
   * Shared by every String property. The third argument is only the property name Moshi reports if
   * the lookup fails; it does not limit the adapter to bannerImage.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "bannerImage")

  /**
   * Boolean::class.javaObjectType asks for the boxed type, so JSON null can be held as a null
   * Boolean? instead of failing as a primitive would.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "blocked")

  /**
   * Boxed Int for the same reason as the Boolean adapter. It serves every Int? property, from
   * collected through shop_as_3tab.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "collected")

  /**
   * Read and written only for the "level" name, at position 33.
   */
  private val nullableLoginLevelAdapter: JsonAdapter<LoginLevel?> =
      moshi.adapter(LoginLevel::class.java, emptySet(), "level")

  /**
   * Serves only onboarding_pages. Array<Int> is an array of boxed Integer, which matches the
   * Array<Int>::class.java constructor slot.
   */
  private val nullableArrayOfIntAdapter: JsonAdapter<Array<Int>?> =
      moshi.adapter(Array<Int>::class.java, emptySet(), "onboardingPages")

  /**
   * Serves only v8_exp, at position 41.
   */
  private val nullableSyscorePlatformFeatureFlagMapAdapter:
      JsonAdapter<SyscorePlatformFeatureFlagMap?> =
      moshi.adapter(SyscorePlatformFeatureFlagMap::class.java, emptySet(), "v8Exp")

  @Volatile
  private var constructorRef: Constructor<LoginLoginResponse>? = null

  /**
   * Produces "GeneratedJsonAdapter(LoginLoginResponse)"; 40 is only the initial builder capacity.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("LoginLoginResponse").append(')') }

  /**
   * Every local starts null and both masks start with all bits set. For
   * {"nickname":"x","userid":"7"}, position 14 turns mask0 into 0xffffbfff and position 32 turns
   * mask1 into 0xfffffffe. The other 42 bits stay set, so those properties take their constructor
   * defaults, while nickname and userid receive the parsed values.
   */
  override fun fromJson(reader: JsonReader): LoginLoginResponse {
    // -1 is all 32 bits set, meaning "use the default" for positions 0 to 31 until a name is seen.
    var mask0 = -1
    reader.a()
    var bannerImage: String? = null
    var blocked: Boolean? = null
    var collected: Int? = null
    var desc: String? = null
    var fans: Int? = null
    var follows: Int? = null
    var gender: Int? = null
    var imageb: String? = null
    var images: String? = null
    var liked: Int? = null
    var location: String? = null
    var ndiscovery: Int? = null
    var needShowTagGuide: Boolean? = null
    var needVerifyId: Boolean? = null
    var nickname: String? = null
    var officialRecommendInfo: String? = null
    var recommendInfo: String? = null
    var redId: String? = null
    var redIdCanEdit: Boolean? = null
    var redOfficialVerified: Boolean? = null
    var redOfficialVerifyType: Int? = null
    var showRedOfficialVerifyIcon: Boolean? = null
    var registerTime: String? = null
    var appFirstTime: String? = null
    var score: Int? = null
    var session: String? = null
    var secureSession: String? = null
    var devicePassword: String? = null
    var shareLink: String? = null
    var type: String? = null
    var userExists: Boolean? = null
    var userToken: String? = null
    var userid: String? = null
    var level: LoginLevel? = null
    var bindPhone: Boolean? = null
    var onboardingPages: Array<Int>? = null
    var birthday: String? = null
    var rearInterest: Boolean? = null
    var onboardingStyle: String? = null
    var onboardingFlowType: Int? = null
    var phoneNumber: String? = null
    var v8Exp: SyscorePlatformFeatureFlagMap? = null
    var video2tabExp: Int? = null
    var shopAs3tab: Int? = null
    // Second mask for positions 32 to 43. Bit n stands for position 32 + n, and its unused upper
    // bits stay set.
    var mask1 = -1
    // Names may arrive in any order, because each branch is keyed by position rather than by
    // sequence. A repeated name overwrites the earlier value, and its bit simply stays cleared.
    while (reader.hasNext()) {
      // Each numeric branch corresponds to the name at that position in options. A name that
      // matches none lands in the -1 branch and is never stored.
      when (reader.k(options)) {
        // Each branch reads with the adapter for that property's type, then clears its bit. A JSON
        // null also clears the bit, so an explicit null replaces the Kotlin default with null
        // rather than keeping the default.
        0 -> {
          bannerImage = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          blocked = nullableBooleanAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          collected = nullableIntAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 2).inv()
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          desc = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 3).inv()
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          fans = nullableIntAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 4).inv()
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          follows = nullableIntAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 5).inv()
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          gender = nullableIntAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 6).inv()
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          imageb = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 7).inv()
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          images = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 8).inv()
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          liked = nullableIntAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 9).inv()
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          location = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 10).inv()
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          ndiscovery = nullableIntAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 11).inv()
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          needShowTagGuide = nullableBooleanAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 12).inv()
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          needVerifyId = nullableBooleanAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 13).inv()
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          nickname = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 14).inv()
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          officialRecommendInfo = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 15).inv()
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          recommendInfo = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 16).inv()
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          redId = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 17).inv()
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        18 -> {
          redIdCanEdit = nullableBooleanAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 18).inv()
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        19 -> {
          redOfficialVerified = nullableBooleanAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 19).inv()
          mask0 = mask0 and 0xfff7ffff.toInt()
        }
        20 -> {
          redOfficialVerifyType = nullableIntAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 20).inv()
          mask0 = mask0 and 0xffefffff.toInt()
        }
        21 -> {
          showRedOfficialVerifyIcon = nullableBooleanAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 21).inv()
          mask0 = mask0 and 0xffdfffff.toInt()
        }
        22 -> {
          registerTime = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 22).inv()
          mask0 = mask0 and 0xffbfffff.toInt()
        }
        23 -> {
          appFirstTime = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 23).inv()
          mask0 = mask0 and 0xff7fffff.toInt()
        }
        24 -> {
          score = nullableIntAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 24).inv()
          mask0 = mask0 and 0xfeffffff.toInt()
        }
        25 -> {
          session = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 25).inv()
          mask0 = mask0 and 0xfdffffff.toInt()
        }
        26 -> {
          secureSession = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 26).inv()
          mask0 = mask0 and 0xfbffffff.toInt()
        }
        27 -> {
          devicePassword = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 27).inv()
          mask0 = mask0 and 0xf7ffffff.toInt()
        }
        28 -> {
          shareLink = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 28).inv()
          mask0 = mask0 and 0xefffffff.toInt()
        }
        29 -> {
          type = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 29).inv()
          mask0 = mask0 and 0xdfffffff.toInt()
        }
        30 -> {
          userExists = nullableBooleanAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 30).inv()
          mask0 = mask0 and 0xbfffffff.toInt()
        }
        // Position 31 is mask0's sign bit. 0x7fffffff already fits in Int, so it needs no toInt(),
        // and ANDing with it clears only that top bit.
        31 -> {
          userToken = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x7fffffff
        }
        // First position held in mask1, so bit numbering restarts at 0. For example, position 43
        // is bit 11, which gives 0xfffff7ff.
        32 -> {
          userid = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and 0xfffffffe.toInt()
        }
        33 -> {
          level = nullableLoginLevelAdapter.fromJson(reader)
          mask1 = mask1 and 0xfffffffd.toInt()
        }
        34 -> {
          bindPhone = nullableBooleanAdapter.fromJson(reader)
          mask1 = mask1 and 0xfffffffb.toInt()
        }
        35 -> {
          onboardingPages = nullableArrayOfIntAdapter.fromJson(reader)
          mask1 = mask1 and 0xfffffff7.toInt()
        }
        36 -> {
          birthday = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and 0xffffffef.toInt()
        }
        37 -> {
          rearInterest = nullableBooleanAdapter.fromJson(reader)
          mask1 = mask1 and 0xffffffdf.toInt()
        }
        38 -> {
          onboardingStyle = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and 0xffffffbf.toInt()
        }
        39 -> {
          onboardingFlowType = nullableIntAdapter.fromJson(reader)
          mask1 = mask1 and 0xffffff7f.toInt()
        }
        40 -> {
          phoneNumber = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and 0xfffffeff.toInt()
        }
        41 -> {
          v8Exp = nullableSyscorePlatformFeatureFlagMapAdapter.fromJson(reader)
          mask1 = mask1 and 0xfffffdff.toInt()
        }
        42 -> {
          video2tabExp = nullableIntAdapter.fromJson(reader)
          mask1 = mask1 and 0xfffffbff.toInt()
        }
        43 -> {
          shopAs3tab = nullableIntAdapter.fromJson(reader)
          mask1 = mask1 and 0xfffff7ff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.l()
          reader.m()
        }
      }
    }
    reader.g()
    // Reads the volatile field once, so the null check and the later use see the same value.
    val cachedConstructor: Constructor<LoginLoginResponse>? = this.constructorRef
    val localConstructor: Constructor<LoginLoginResponse> = if (cachedConstructor == null) {
      // 47 slots: 44 property types in options order, two ints for the masks, and the marker type.
      val constructorParams = arrayOfNulls<Class<*>>(47)
      constructorParams[0] = String::class.java
      constructorParams[1] = Boolean::class.javaObjectType
      constructorParams[2] = Int::class.javaObjectType
      constructorParams[3] = String::class.java
      constructorParams[4] = Int::class.javaObjectType
      constructorParams[5] = Int::class.javaObjectType
      constructorParams[6] = Int::class.javaObjectType
      constructorParams[7] = String::class.java
      constructorParams[8] = String::class.java
      constructorParams[9] = Int::class.javaObjectType
      constructorParams[10] = String::class.java
      constructorParams[11] = Int::class.javaObjectType
      constructorParams[12] = Boolean::class.javaObjectType
      constructorParams[13] = Boolean::class.javaObjectType
      constructorParams[14] = String::class.java
      constructorParams[15] = String::class.java
      constructorParams[16] = String::class.java
      constructorParams[17] = String::class.java
      constructorParams[18] = Boolean::class.javaObjectType
      constructorParams[19] = Boolean::class.javaObjectType
      constructorParams[20] = Int::class.javaObjectType
      constructorParams[21] = Boolean::class.javaObjectType
      constructorParams[22] = String::class.java
      constructorParams[23] = String::class.java
      constructorParams[24] = Int::class.javaObjectType
      constructorParams[25] = String::class.java
      constructorParams[26] = String::class.java
      constructorParams[27] = String::class.java
      constructorParams[28] = String::class.java
      constructorParams[29] = String::class.java
      constructorParams[30] = Boolean::class.javaObjectType
      constructorParams[31] = String::class.java
      constructorParams[32] = String::class.java
      constructorParams[33] = LoginLevel::class.java
      constructorParams[34] = Boolean::class.javaObjectType
      constructorParams[35] = Array<Int>::class.java
      constructorParams[36] = String::class.java
      constructorParams[37] = Boolean::class.javaObjectType
      constructorParams[38] = String::class.java
      constructorParams[39] = Int::class.javaObjectType
      constructorParams[40] = String::class.java
      constructorParams[41] = SyscorePlatformFeatureFlagMap::class.java
      constructorParams[42] = Int::class.javaObjectType
      constructorParams[43] = Int::class.javaObjectType
      // Slots 44 and 45 are primitive int, matching the mask0 and mask1 arguments passed to
      // newInstance.
      constructorParams[44] = Int::class.javaPrimitiveType
      constructorParams[45] = Int::class.javaPrimitiveType
      // The last parameter type of Kotlin's synthetic default-arguments constructor. Including it
      // selects that constructor instead of the primary one.
      constructorParams[46] = com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
      // Throws NoSuchMethodException if any type or position here disagrees with the declared
      // constructor. On success, apply stores the constructor in the cache before it is returned.
      LoginLoginResponse::class.java.getDeclaredConstructor(*constructorParams)
          .apply { this@LoginLoginResponseJsonAdapter.constructorRef = this }
    } else {
      cachedConstructor
    }
    // Arguments follow the same order as constructorParams. mask0 and mask1 tell the constructor
    // which properties to fill with defaults, and the trailing null fills the marker slot. Because
    // the argument list is spread through a varargs call, a wrong count or type fails only at run
    // time, with an IllegalArgumentException.
    return localConstructor.newInstance(*arrayOf(
      bannerImage,
      blocked,
      collected,
      desc,
      fans,
      follows,
      gender,
      imageb,
      images,
      liked,
      location,
      ndiscovery,
      needShowTagGuide,
      needVerifyId,
      nickname,
      officialRecommendInfo,
      recommendInfo,
      redId,
      redIdCanEdit,
      redOfficialVerified,
      redOfficialVerifyType,
      showRedOfficialVerifyIcon,
      registerTime,
      appFirstTime,
      score,
      session,
      secureSession,
      devicePassword,
      shareLink,
      type,
      userExists,
      userToken,
      userid,
      level,
      bindPhone,
      onboardingPages,
      birthday,
      rearInterest,
      onboardingStyle,
      onboardingFlowType,
      phoneNumber,
      v8Exp,
      video2tabExp,
      shopAs3tab,
      mask0,
      mask1,
      null
    ))
  }

  /**
   * Writes every property under the same name and through the same adapter used in fromJson, so
   * output read back yields equal property values. Null properties go through the nullable
   * adapters, and whether their names appear in the output follows the writer's serializeNulls
   * setting in Moshi.
   */
  override fun toJson(writer: JsonWriter, `value`: LoginLoginResponse?) {
    // A top-level null is rejected here. Callers that need to write null must use the nullSafe()
    // wrapper named in the message.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.a()
    writer.i("banner_image")
    nullableStringAdapter.toJson(writer, value.bannerImage)
    writer.i("blocked")
    nullableBooleanAdapter.toJson(writer, value.blocked)
    writer.i("collected")
    nullableIntAdapter.toJson(writer, value.collected)
    writer.i("desc")
    nullableStringAdapter.toJson(writer, value.desc)
    writer.i("fans")
    nullableIntAdapter.toJson(writer, value.fans)
    writer.i("follows")
    nullableIntAdapter.toJson(writer, value.follows)
    writer.i("gender")
    nullableIntAdapter.toJson(writer, value.gender)
    writer.i("imageb")
    nullableStringAdapter.toJson(writer, value.imageb)
    writer.i("images")
    nullableStringAdapter.toJson(writer, value.images)
    writer.i("liked")
    nullableIntAdapter.toJson(writer, value.liked)
    writer.i("location")
    nullableStringAdapter.toJson(writer, value.location)
    writer.i("ndiscovery")
    nullableIntAdapter.toJson(writer, value.ndiscovery)
    writer.i("need_show_tag_guide")
    nullableBooleanAdapter.toJson(writer, value.needShowTagGuide)
    writer.i("need_verify_id")
    nullableBooleanAdapter.toJson(writer, value.needVerifyId)
    writer.i("nickname")
    nullableStringAdapter.toJson(writer, value.nickname)
    writer.i("official_recommend_info")
    nullableStringAdapter.toJson(writer, value.officialRecommendInfo)
    writer.i("recommend_info")
    nullableStringAdapter.toJson(writer, value.recommendInfo)
    writer.i("red_id")
    nullableStringAdapter.toJson(writer, value.redId)
    writer.i("red_id_can_edit")
    nullableBooleanAdapter.toJson(writer, value.redIdCanEdit)
    writer.i("red_official_verified")
    nullableBooleanAdapter.toJson(writer, value.redOfficialVerified)
    writer.i("red_official_verify_type")
    nullableIntAdapter.toJson(writer, value.redOfficialVerifyType)
    writer.i("show_red_official_verify_icon")
    nullableBooleanAdapter.toJson(writer, value.showRedOfficialVerifyIcon)
    writer.i("register_time")
    nullableStringAdapter.toJson(writer, value.registerTime)
    writer.i("app_first_time")
    nullableStringAdapter.toJson(writer, value.appFirstTime)
    writer.i("score")
    nullableIntAdapter.toJson(writer, value.score)
    writer.i("session")
    nullableStringAdapter.toJson(writer, value.session)
    writer.i("secure_session")
    nullableStringAdapter.toJson(writer, value.secureSession)
    writer.i("device_password")
    nullableStringAdapter.toJson(writer, value.devicePassword)
    // This name stays camel-case, unlike its neighbours. It must match options position 28
    // exactly, or fromJson would drop it as an unknown name.
    writer.i("shareLink")
    nullableStringAdapter.toJson(writer, value.shareLink)
    writer.i("type")
    nullableStringAdapter.toJson(writer, value.type)
    writer.i("user_exists")
    nullableBooleanAdapter.toJson(writer, value.userExists)
    writer.i("user_token")
    nullableStringAdapter.toJson(writer, value.userToken)
    writer.i("userid")
    nullableStringAdapter.toJson(writer, value.userid)
    writer.i("level")
    nullableLoginLevelAdapter.toJson(writer, value.level)
    writer.i("bind_phone")
    nullableBooleanAdapter.toJson(writer, value.bindPhone)
    writer.i("onboarding_pages")
    nullableArrayOfIntAdapter.toJson(writer, value.onboardingPages)
    writer.i("birthday")
    nullableStringAdapter.toJson(writer, value.birthday)
    writer.i("rear_interest")
    nullableBooleanAdapter.toJson(writer, value.rearInterest)
    writer.i("onboarding_style")
    nullableStringAdapter.toJson(writer, value.onboardingStyle)
    writer.i("onboarding_flow_type")
    nullableIntAdapter.toJson(writer, value.onboardingFlowType)
    writer.i("phone_number")
    nullableStringAdapter.toJson(writer, value.phoneNumber)
    writer.i("v8_exp")
    nullableSyscorePlatformFeatureFlagMapAdapter.toJson(writer, value.v8Exp)
    writer.i("video_2tab_exp")
    nullableIntAdapter.toJson(writer, value.video2tabExp)
    // Last of the 44 names; the list keeps the options order, so a new property must be added here
    // as well as to options, the branches and the constructor slots.
    writer.i("shop_as_3tab")
    nullableIntAdapter.toJson(writer, value.shopAs3tab)
    writer.h()
  }
}

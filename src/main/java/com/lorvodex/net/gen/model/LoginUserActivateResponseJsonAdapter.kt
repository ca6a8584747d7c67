/*
 * Converts LoginUserActivateResponse to and from JSON with Moshi. fromJson matches each key
 * against a fixed name table, decodes its value with a nullable adapter for that type, and records
 * in a bitmask which keys it saw. It then builds the object through the class's defaults
 * constructor, which it finds once by reflection and caches. toJson writes all twelve keys in
 * property order. The name table, the bit positions, the constructor parameter list and the
 * argument order all follow the data class's property order, so adding or reordering a property
 * means changing all four together.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class LoginUserActivateResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<LoginUserActivateResponse>() {
  /**
   * selectName returns a key's index in this list, and that index picks the branch and the mask
   * bit in fromJson. For example, "userid" is index 2 and clears bit 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("session", "secure_session",
      "userid", "user_token", "need_show_tag_guide", "register_time", "app_first_time",
      "last_login_type", "last_login_user", "after_register", "onboarding_flow",
      "after_register_strategy")
  /**
   * Each adapter is wrapped in nullSafe, so a JSON null decodes to null and a null property is
   * written as a JSON null instead of throwing.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java).nullSafe()
  /**
   * javaObjectType asks for the boxed java.lang.Boolean type, which matches the nullable Boolean?
   * properties. The Int adapter below does the same for Int?.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType).nullSafe()
  private val nullableLoginLastLoginUserAdapter: JsonAdapter<LoginLastLoginUser?> =
      moshi.adapter(LoginLastLoginUser::class.java).nullSafe()
  private val nullableArrayOfIntAdapter: JsonAdapter<Array<Int>?> =
      moshi.adapter(Array<Int>::class.java).nullSafe()
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType).nullSafe()

  @Volatile
  private var constructorRef: Constructor<LoginUserActivateResponse>? = null

  /**
   * The 47 is the capacity hint, equal to the length of
   * GeneratedJsonAdapter(LoginUserActivateResponse): 21 + 25 + 1 characters.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("LoginUserActivateResponse")
      append(')') }

  override fun fromJson(reader: JsonReader): LoginUserActivateResponse {
    var session: String? = null
    var secureSession: String? = null
    var userid: String? = null
    var userToken: String? = null
    var needShowTagGuide: Boolean? = null
    var registerTime: String? = null
    var appFirstTime: String? = null
    var lastLoginType: String? = null
    var lastLoginUser: LoginLastLoginUser? = null
    var afterRegister: Boolean? = null
    var onboardingFlow: Array<Int>? = null
    var afterRegisterStrategy: Int? = null
    // Starts with all 32 bits set, and a set bit i tells the defaults constructor to use parameter
    // i's default. Reading a key clears its bit. If only "userid" arrives, the mask is 0xFFFFFFFB
    // and the other eleven properties take their null defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // A key not in options gives -1 and is skipped together with its whole value, so
          // unexpected fields do not stop the decode.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          session = nullableStringAdapter.fromJson(reader)
          // The bit is cleared even when the value is JSON null, so the explicit null is passed
          // in. With these null defaults the result is the same either way.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          secureSession = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          userid = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          userToken = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          needShowTagGuide = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          registerTime = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          appFirstTime = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          lastLoginType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          lastLoginUser = nullableLoginLastLoginUserAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          afterRegister = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          onboardingFlow = nullableArrayOfIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          afterRegisterStrategy = nullableIntAdapter.fromJson(reader)
          // Bit 11 is the last bit used. Bits 12 to 31 stay set but have no matching parameter.
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // Looks up the constructor Kotlin generates for default arguments. It takes the twelve
    // property types, boxed for the nullable Boolean and Int, then a primitive int mask and the
    // DefaultConstructorMarker.
    val localConstructor: Constructor<LoginUserActivateResponse>? =
        this.constructorRef
        ?: LoginUserActivateResponse::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, String::class.java, Boolean::class.javaObjectType,
            String::class.java, String::class.java, String::class.java,
            LoginLastLoginUser::class.java, Boolean::class.javaObjectType,
            Array<Int>::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // Stores the lookup so that later decodes skip reflection.
        this.constructorRef = it
    }
    // Arguments follow property order, then mask0, then null for the marker. The !! cannot fail
    // here, because the lookup either returns a constructor or throws.
    return localConstructor!!.newInstance(session, secureSession, userid, userToken,
        needShowTagGuide, registerTime, appFirstTime, lastLoginType, lastLoginUser, afterRegister,
        onboardingFlow, afterRegisterStrategy, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: LoginUserActivateResponse?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written whether or not its value is null. Whether a null value appears in the
    // output depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("session")
    nullableStringAdapter.toJson(writer, value_.session)
    writer.name("secure_session")
    nullableStringAdapter.toJson(writer, value_.secureSession)
    writer.name("userid")
    nullableStringAdapter.toJson(writer, value_.userid)
    writer.name("user_token")
    nullableStringAdapter.toJson(writer, value_.userToken)
    writer.name("need_show_tag_guide")
    nullableBooleanAdapter.toJson(writer, value_.needShowTagGuide)
    writer.name("register_time")
    nullableStringAdapter.toJson(writer, value_.registerTime)
    writer.name("app_first_time")
    nullableStringAdapter.toJson(writer, value_.appFirstTime)
    writer.name("last_login_type")
    nullableStringAdapter.toJson(writer, value_.lastLoginType)
    writer.name("last_login_user")
    nullableLoginLastLoginUserAdapter.toJson(writer, value_.lastLoginUser)
    writer.name("after_register")
    nullableBooleanAdapter.toJson(writer, value_.afterRegister)
    writer.name("onboarding_flow")
    // onboardingFlow goes through the array adapter and is written as a JSON array of its numbers.
    nullableArrayOfIntAdapter.toJson(writer, value_.onboardingFlow)
    writer.name("after_register_strategy")
    nullableIntAdapter.toJson(writer, value_.afterRegisterStrategy)
    writer.endObject()
  }
}

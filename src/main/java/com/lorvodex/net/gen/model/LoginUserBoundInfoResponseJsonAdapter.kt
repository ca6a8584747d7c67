/*
 * Converts LoginUserBoundInfoResponse objects to and from JSON objects with the keys "user_now",
 * "user_bound" and "success". Both user keys are decoded with the Moshi adapter for
 * LoginUserBoundInfo, and a bit mask records which keys appeared. The object is then built through
 * the cached default-argument constructor. Every default in LoginUserBoundInfoResponse is null, so
 * a missing key and an explicit null give the same result.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/** [LoginUserBoundInfoResponse] の JSON アダプター。 */
class LoginUserBoundInfoResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LoginUserBoundInfoResponse>() {
    /**
     * Index 0 is "user_now", index 1 "user_bound" and index 2 "success"; these match the when
     * cases and mask bits 0 to 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "user_now",
        "user_bound",
        "success"
    )

    /**
     * This one adapter decodes and writes both userNow and userBound.
     */
    private val nullableLoginUserBoundInfoAdapter: JsonAdapter<LoginUserBoundInfo?> = moshi.adapter(
        LoginUserBoundInfo::class.java,
        emptySet(),
        "userNow"
    )

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "success"
    )

    @Volatile
    private var constructorRef: Constructor<LoginUserBoundInfoResponse>? = null

    /**
     * The capacity 48 is the exact length of the result: 21 characters of prefix, 26 of class name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("LoginUserBoundInfoResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): LoginUserBoundInfoResponse {
        reader.beginObject()
        var userNow: LoginUserBoundInfo? = null
        var userBound: LoginUserBoundInfo? = null
        var success: Boolean? = null
        // If only "success" arrives, bit 2 is cleared and the mask ends as 0xfffffffb (-5), so
        // userNow and userBound take their null defaults.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    userNow = nullableLoginUserBoundInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    userBound = nullableLoginUserBoundInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    success = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                else -> {}
            }
        }
        reader.endObject()
        // デフォルト引数用の合成コンストラクタをキャッシュして呼び出す
        val localConstructor: Constructor<LoginUserBoundInfoResponse> = this.constructorRef
            ?: LoginUserBoundInfoResponse::class.java.getDeclaredConstructor(
                LoginUserBoundInfo::class.java,
                LoginUserBoundInfo::class.java,
                Boolean::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The arguments are the three values, the mask, and null for the marker parameter, in the
        // constructor's declared order.
        return localConstructor.newInstance(
            userNow,
            userBound,
            success,
            mask0,
            null
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: LoginUserBoundInfoResponse?,
    ) {
        // A null object is rejected instead of being written as JSON null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user_now")
        nullableLoginUserBoundInfoAdapter.toJson(writer, value.userNow)
        writer.name("user_bound")
        nullableLoginUserBoundInfoAdapter.toJson(writer, value.userBound)
        writer.name("success")
        nullableBooleanAdapter.toJson(writer, value.success)
        writer.endObject()
    }
}

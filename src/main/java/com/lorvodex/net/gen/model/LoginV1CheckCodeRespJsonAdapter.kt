/*
 * Converts LoginV1CheckCodeResp objects to and from JSON objects with the keys "token", "exists"
 * and "need_passwd". Reading skips unknown keys and records the keys it saw in a bit mask. It then
 * builds the object through a default-argument constructor, which it looks up by reflection once
 * and caches. Writing always emits the three keys in the same order.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/** [LoginV1CheckCodeResp] の JSON アダプター。 */
class LoginV1CheckCodeRespJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LoginV1CheckCodeResp>() {
    /**
     * Each name's position is its selectName index and its mask bit: "token" is 0, "exists" is 1
     * and "need_passwd" is 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "token",
        "exists",
        "need_passwd"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "token"
    )

    /**
     * This one adapter reads and writes both exists and needPasswd.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "exists"
    )

    @Volatile
    private var constructorRef: Constructor<LoginV1CheckCodeResp>? = null

    /**
     * The capacity 42 is the exact length of the result: 21 characters of prefix, 20 of class name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("LoginV1CheckCodeResp").append(')')
    }

    override fun fromJson(reader: JsonReader): LoginV1CheckCodeResp {
        reader.beginObject()
        var token: String? = null
        var exists: Boolean? = null
        var needPasswd: Boolean? = null
        // With the input {"token":"x"}, only bit 0 is cleared and the mask ends as -2. Because
        // every default is null, exists and needPasswd come out null.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    token = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    exists = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    needPasswd = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                else -> {}
            }
        }
        reader.endObject()
        // デフォルト引数用の合成コンストラクタをキャッシュして呼び出す
        val localConstructor: Constructor<LoginV1CheckCodeResp> = this.constructorRef
            ?: LoginV1CheckCodeResp::class.java.getDeclaredConstructor(
                String::class.java,
                Boolean::class.javaObjectType,
                Boolean::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The mask follows the three values, and null fills the marker parameter.
        return localConstructor.newInstance(
            token,
            exists,
            needPasswd,
            mask0,
            null
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: LoginV1CheckCodeResp?,
    ) {
        // A null object is rejected; callers that need a nullable value must wrap the adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        nullableStringAdapter.toJson(writer, value.token)
        writer.name("exists")
        nullableBooleanAdapter.toJson(writer, value.exists)
        writer.name("need_passwd")
        nullableBooleanAdapter.toJson(writer, value.needPasswd)
        writer.endObject()
    }
}

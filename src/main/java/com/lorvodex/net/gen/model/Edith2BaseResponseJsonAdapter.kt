/*
 * Converts the generic response envelope with code, success, msg and data to and from JSON, and
 * hands data to an adapter for whichever type the caller supplies in types. Reading accepts the
 * four names in any order, treats code, success and data as required and msg as optional, then
 * builds the object through Kotlin's synthetic defaults constructor, looked up once per adapter
 * instance. Writing emits all four names every time.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import java.lang.reflect.Type

class Edith2BaseResponseJsonAdapter<T>(moshi: Moshi, types: Array<Type>) : JsonAdapter<Edith2BaseResponse<T>>() {
    private var options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("code","success","msg","data")

    private var intAdapter: JsonAdapter<kotlin.Int> = moshi.adapter(kotlin.Int::class.javaPrimitiveType, emptySet(), "code")
private var booleanAdapter: JsonAdapter<kotlin.Boolean> = moshi.adapter(kotlin.Boolean::class.javaPrimitiveType, emptySet(), "success")
private var nullableStringAdapter: JsonAdapter<kotlin.String?> = moshi.adapter(kotlin.String::class.java, emptySet(), "msg")
/**
 * types[0] is the concrete type argument for T, so types must hold at least one element. Its
 * adapter serves both reading and writing.
 */
private var tNullableAnyAdapter: JsonAdapter<T> = moshi.adapter(types[0], emptySet(), "data")

    @Volatile
    private var constructorRef: Constructor<Edith2BaseResponse<T>>? = null
override fun fromJson(reader: com.squareup.moshi.JsonReader): Edith2BaseResponse<T> {
        reader.a()
        var code: kotlin.Int? = null
        var success: kotlin.Boolean? = null
        var msg: kotlin.String? = null
        var data: T? = null
        // Each cleared bit marks a property read from JSON; set bits take the constructor default
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.k(options)) {
                0 -> {
                    code = intAdapter.fromJson(reader)
                    if (code == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("code", "code", reader)
}
}
                1 -> {
                    success = booleanAdapter.fromJson(reader)
                    if (success == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("success", "success", reader)
}
}
                2 -> {
                    msg = nullableStringAdapter.fromJson(reader)
                    // msg is the third constructor parameter, so it owns bit 2. It is the only bit
                    // ever cleared, because the other three parameters have no defaults. A body
                    // without msg leaves mask0 at -1, and msg takes its default null.
                    mask0 = mask0 and 0xfffffffb.toInt()
}
                3 -> {
                    data = tNullableAnyAdapter.fromJson(reader)
                    // data is rejected when the JSON gives null, even if T itself is a nullable
                    // type.
                    if (data == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("data", "data", reader)
}
}
                -1 -> {
                    reader.l()
                    reader.m()
}

}
}
        reader.g()
        // The data parameter erases to Any in the JVM signature. That is why the lookup uses Any
        // and the result needs an unchecked cast to the generic constructor type.
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<Edith2BaseResponse<T>> = this.constructorRef  ?: 
            (Edith2BaseResponse::class.java.getDeclaredConstructor(kotlin.Int::class.javaPrimitiveType,kotlin.Boolean::class.javaPrimitiveType,kotlin.String::class.java,kotlin.Any::class.java,kotlin.Int::class.javaPrimitiveType,com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER) as Constructor<Edith2BaseResponse<T>>).also { this.constructorRef = it }
        // Required values are checked in argument order, so a body missing both code and data
        // reports code.
        return localConstructor.newInstance(code ?: 
            throw com.squareup.moshi.internal.Util.missingProperty("code", "code", reader)
,success ?: 
            throw com.squareup.moshi.internal.Util.missingProperty("success", "success", reader)
,msg,data ?: 
            throw com.squareup.moshi.internal.Util.missingProperty("data", "data", reader)
,mask0,null)
}
override fun toJson(writer: com.squareup.moshi.JsonWriter, value: Edith2BaseResponse<T>?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.a()
        writer.i("code")
intAdapter.toJson(writer, value.code)
writer.i("success")
booleanAdapter.toJson(writer, value.success)
writer.i("msg")
nullableStringAdapter.toJson(writer, value.msg)
writer.i("data")
tNullableAnyAdapter.toJson(writer, value.data)
writer.h()
}

    
     override fun toString(): kotlin.String {
        return "GeneratedJsonAdapter(" + "Edith2BaseResponse" + ")"
    }
}

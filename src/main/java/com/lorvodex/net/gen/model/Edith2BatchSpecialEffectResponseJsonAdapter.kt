/*
 * Converts the batch special-effect response to and from JSON, mapping specialEffects to the JSON
 * name special_effects. Reading tracks in a one-bit mask whether that name appeared. It then
 * builds the object through a cached reflective call to Kotlin's synthetic defaults constructor.
 * Writing always emits the name, even when the array is null.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class Edith2BatchSpecialEffectResponseJsonAdapter(moshi: Moshi) : JsonAdapter<Edith2BatchSpecialEffectResponse>() {
    private var options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("special_effects")

    private var nullableArrayOfEdith2SpecialEffectAdapter: JsonAdapter<Array<Edith2SpecialEffect>?> = moshi.adapter(kotlin.Array<Edith2SpecialEffect>::class.java, emptySet(), "specialEffects")

    @Volatile
    private var constructorRef: Constructor<Edith2BatchSpecialEffectResponse>? = null
override fun fromJson(reader: com.squareup.moshi.JsonReader): Edith2BatchSpecialEffectResponse {
        reader.a()
        var specialEffects: Array<Edith2SpecialEffect>? = null
        // Each cleared bit marks a property read from JSON; set bits take the constructor default
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.k(options)) {
                0 -> {
                    specialEffects = nullableArrayOfEdith2SpecialEffectAdapter.fromJson(reader)
                    // Clears bit 0. An empty object leaves mask0 at -1 and the default null
                    // applies, while an explicit null yields -2 and passes null itself, so both
                    // give the same result.
                    mask0 = mask0 and 0xfffffffe.toInt()
}
                -1 -> {
                    reader.l()
                    reader.m()
}

}
}
        reader.g()
        val localConstructor: Constructor<Edith2BatchSpecialEffectResponse> = this.constructorRef  ?: 
            Edith2BatchSpecialEffectResponse::class.java.getDeclaredConstructor(kotlin.Array<Edith2SpecialEffect>::class.java,kotlin.Int::class.javaPrimitiveType,com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The arguments are the array, the mask, and null for the marker parameter that the lookup
        // above includes.
        return localConstructor.newInstance(specialEffects,mask0,null)
}
override fun toJson(writer: com.squareup.moshi.JsonWriter, value: Edith2BatchSpecialEffectResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.a()
        writer.i("special_effects")
nullableArrayOfEdith2SpecialEffectAdapter.toJson(writer, value.specialEffects)
writer.h()
}

    
     override fun toString(): kotlin.String {
        return "GeneratedJsonAdapter(" + "Edith2BatchSpecialEffectResponse" + ")"
    }
}

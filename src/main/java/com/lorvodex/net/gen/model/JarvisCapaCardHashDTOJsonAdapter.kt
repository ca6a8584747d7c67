/*
 * Sets up the parts of a Moshi adapter for JarvisCapaCardHashDTO. It builds a table of four JSON
 * keys and, during construction, gets one nullable adapter from moshi.d for the Int duration and
 * for each of the three nested DTO types. Every adapter is tagged with the name of the property it
 * matches.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Moshi

class JarvisCapaCardHashDTOJsonAdapter(moshi: Moshi) : JsonAdapter<JarvisCapaCardHashDTO>() {

    /**
     * The keys follow the property order, so file_info maps to fileInfo and transitions_info to
     * transitionsInfo; index 0 is duration.
     */
    private val options: Options = Options.of("duration", "file_info", "transitions_info", "resource")

    /**
     * javaObjectType asks for the boxed java.lang.Integer, so a null duration can be represented.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.d(
        Int::class.javaObjectType,
        emptySet(),
        "duration"
    )

    /**
     * The nested DTO adapters are nullable because every property in the data class defaults to
     * null.
     */
    private val nullableJarvisCapaOneKeyFileDTOAdapter: JsonAdapter<JarvisCapaOneKeyFileDTO?> = moshi.d(
        JarvisCapaOneKeyFileDTO::class.javaObjectType,
        emptySet(),
        "fileInfo"
    )

    private val nullableJarvisCapaTransitionsDTOAdapter: JsonAdapter<JarvisCapaTransitionsDTO?> = moshi.d(
        JarvisCapaTransitionsDTO::class.javaObjectType,
        emptySet(),
        "transitionsInfo"
    )

    private val nullableJarvisCapaOneKeyStyleResourceDtoAdapter: JsonAdapter<JarvisCapaOneKeyStyleResourceDto?> = moshi.d(
        JarvisCapaOneKeyStyleResourceDto::class.javaObjectType,
        emptySet(),
        "resource"
    )

    /**
     * Volatile keeps this reference visible across threads; it is null until something assigns it.
     */
    @Volatile
    private var constructorRef: Constructor<JarvisCapaCardHashDTO>? = null

    override fun toString(): String = "GeneratedJsonAdapter(JarvisCapaCardHashDTO)"
}

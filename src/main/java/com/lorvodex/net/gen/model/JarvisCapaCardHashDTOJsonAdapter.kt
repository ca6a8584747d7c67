package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import n8.a_2
import n8.b
import n8.c

class JarvisCapaCardHashDTOJsonAdapter(moshi: c) : a_2<JarvisCapaCardHashDTO>() {

    /**
     * Keys follow the constructor parameter order, with file_info and transitions_info in
     * snake_case.
     */
    private val options: b = b.a("duration", "file_info", "transitions_info", "resource")

    /**
     * javaObjectType yields java.lang.Integer, so an absent duration can stay null.
     */
    private val nullableIntAdapter: a_2<Int?> = moshi.d(
        Int::class.javaObjectType,
        emptySet(),
        "duration"
    )

    private val nullableJarvisCapaOneKeyFileDTOAdapter: a_2<JarvisCapaOneKeyFileDTO?> = moshi.d(
        JarvisCapaOneKeyFileDTO::class.javaObjectType,
        emptySet(),
        "fileInfo"
    )

    private val nullableJarvisCapaTransitionsDTOAdapter: a_2<JarvisCapaTransitionsDTO?> = moshi.d(
        JarvisCapaTransitionsDTO::class.javaObjectType,
        emptySet(),
        "transitionsInfo"
    )

    private val nullableJarvisCapaOneKeyStyleResourceDtoAdapter: a_2<JarvisCapaOneKeyStyleResourceDto?> = moshi.d(
        JarvisCapaOneKeyStyleResourceDto::class.javaObjectType,
        emptySet(),
        "resource"
    )

    @Volatile
    private var constructorRef: Constructor<JarvisCapaCardHashDTO>? = null

    override fun toString(): String = "GeneratedJsonAdapter(JarvisCapaCardHashDTO)"
}

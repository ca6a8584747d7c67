/*
 * Maps a reflective Type to its erased Class, recursing through array components and wildcard
 * upper bounds.
 */
package com.lorvodex.skynet.gateway.utils

import java.lang.reflect.GenericArrayType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType

/**
 * For example, List<String>[] yields the List[] class, ? extends Foo yields Foo, and a type
 * variable yields Object; any other kind of Type throws IllegalArgumentException.
 */
object XYTypeUtil {
    /**
     * The erased class of a type, e.g. BaseResponse for BaseResponse<Foo>.
     */
    @JvmStatic
    fun getRawType(type: Type): Class<*> = when (type) {
        is Class<*> -> type
        is ParameterizedType -> type.rawType as Class<*>
        is GenericArrayType -> java.lang.reflect.Array.newInstance(getRawType(type.genericComponentType), 0).javaClass
        is TypeVariable<*> -> Any::class.java
        is WildcardType -> getRawType(type.upperBounds[0])
        else -> throw IllegalArgumentException("Unsupported type: $type")
    }
}

/*
 * Holds attributes for a type: how the type is used, its flexibility, raw and annotation-parameter
 * flags, the type parameters already visited and a default type. Three of these also go to the w
 * superclass, and a(), b() and c() return them. d() returns a copy with one more visited type
 * parameter, and withFlexibility() returns a copy with a new flexibility. All fields are vals, so
 * every change produces a new instance.
 */
package app.types

import descriptors.WcdmaIdentityMapper
import kotlin.reflect.jvm.internal.impl.types.l0
import kotlin.reflect.jvm.internal.impl.types.o1_2
import kotlin.reflect.jvm.internal.impl.types.w

data class JavaTypeAttributes(
    val howThisTypeIsUsed: o1_2,
    val flexibility: MessageState = MessageState.INFLEXIBLE,
    val isRaw: Boolean = false,
    val isForAnnotationParameter: Boolean = false,
    val visitedTypeParameters: Set<WcdmaIdentityMapper>? = null, val defaultType: l0? = null
) : w(howThisTypeIsUsed, visitedTypeParameters, defaultType) {
    override fun d(w: WcdmaIdentityMapper): w {
        // A null set becomes a one-element set; otherwise plus builds a new set, so the earlier
        // copy keeps its own set.
        return copy(visitedTypeParameters = (visitedTypeParameters?.plus(w) ?: setOf(w)))
    }

    // visitedTypeParameters is not part of equality
    override fun equals(other: Any?): Boolean {
        if (other !is JavaTypeAttributes) return false
        // Instances that differ only in visited type parameters compare equal, and hashCode below
        // also leaves that field out, so they hash alike.
        return other.defaultType == this.defaultType &&
            other.howThisTypeIsUsed == this.howThisTypeIsUsed &&
            other.flexibility == this.flexibility &&
            other.isRaw == this.isRaw &&
            other.isForAnnotationParameter == this.isForAnnotationParameter
    }

    override fun hashCode(): Int {
        var result = defaultType?.hashCode() ?: 0
        result += 31 * result + howThisTypeIsUsed.hashCode()
        result += 31 * result + flexibility.hashCode()
        result += 31 * result + if (isRaw) 1 else 0
        result += 31 * result + if (isForAnnotationParameter) 1 else 0
        return result
    }

    override fun a(): l0? {
        return this.defaultType
    }

    override fun b(): o1_2 {
        return this.howThisTypeIsUsed
    }

    override fun c(): Set<WcdmaIdentityMapper>? {
        return this.visitedTypeParameters
    }

    fun withFlexibility(flexibility: MessageState) =
        copy(
            flexibility = flexibility
        )

}

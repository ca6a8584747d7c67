/*
 * Rewrites the arguments of an a0_2 type: approximateCapturedTypes pairs each argument projection
 * with its parameter, projectArgument keeps, rewraps or captures each pair, and any other type is
 * wrapped in NonCapturedType.
 */
package types.capture

import cl.w0
import kotlin.reflect.jvm.internal.impl.types.a0_2
import kotlin.reflect.jvm.internal.impl.types.h0_2
import kotlin.reflect.jvm.internal.impl.types.h1
import kotlin.reflect.jvm.internal.impl.types.j1
import kotlin.reflect.jvm.internal.impl.types.k1
import kotlin.reflect.jvm.internal.impl.types.s1_2
import kotlin.reflect.jvm.internal.impl.types.z0_2

fun projectArgument(typeProjection: h1, typeParameter: w0?): h1 {
    // No parameter or an INVARIANT b() keeps the projection as is; an i() equal to b() rewraps
    // just the type, and any other case builds a CapturedTypeProjection.
    return if (typeParameter == null || typeProjection.b() == s1_2.INVARIANT) {
        typeProjection
    } else if (typeParameter.i() == typeProjection.b()) {
        if (typeProjection.a()) {
            j1(
                h0_2(qm.c.e) {
                    typeProjection.getType()
                })
        } else {
            j1(typeProjection.getType())
        }
    } else {
        j1(
            CapturedTypeProjection(
                typeProjection,
                ProjectionWrapper(typeProjection),
                false, z0_2.c))
    }
}

fun approximateCapturedTypes(type: k1): k1 {
    return if (type is a0_2) {
        val approximatedArguments = mutableListOf<h1>()

        // zip stops at the shorter list, so unmatched arguments or parameters are left out of the
        // rebuilt type.
        for (it in type.c.zip(type.b)) {
            approximatedArguments.add(projectArgument(it.first, it.second))
        }

        a0_2(
            type.b,
            approximatedArguments.toTypedArray(),
            true)
    } else {
        NonCapturedType(type, true)
    }
}

/*
 * Computes lower and upper approximations of a type. approximateBounds recurses: a type whose L0()
 * is x is split through m_2.d0 and m_2.B0, and the parts are rebuilt. An em.b constructor is
 * resolved by its projection's kind. Otherwise each argument becomes in and out bounds that are
 * approximated recursively, and approximateIntersection turns those triples back into projections
 * on the same type.
 */
package approximation

import app.pool.y
import com.xiaomi.push.p0_2
import kotlin.reflect.jvm.internal.impl.types.*
import app.push.m_2

fun approximateBounds(type: d0_2): ApproximationBounds<d0_2> {
    // Lower joins the lower results of both parts and upper joins their upper results, each
    // through e0.c and then p0_2.D with p0_2.k(type).
    if (type.L0() is x) {
        val approximationLower = approximateBounds(m_2.d0(type))
        val approximationUpper = approximateBounds(m_2.B0(type))
        return ApproximationBounds(
            p0_2.D(
                e0.c(
                    m_2.d0(approximationLower.lower),
                    m_2.B0(approximationUpper.lower)
                ),
                p0_2.k(type)
            ),
            p0_2.D(
                e0.c(
                    m_2.d0(approximationLower.upper),
                    m_2.B0(approximationUpper.upper)
                ),
                p0_2.k(type)
            )
        )
    }

    val constructor = type.I0()

    if (constructor is em.b) { // captured type
        val typeProjection = constructor.b()
        val lower = p1_2.l(typeProjection.getType(), type.J0())
        // IN_VARIANCE puts y.z(type).o() above the projected type; OUT_VARIANCE returns early with
        // y.z(type).n() below it; any other kind throws.
        val upper = when (typeProjection.b()) {
            s1_2.IN_VARIANCE -> y.z(type).o()
            s1_2.OUT_VARIANCE -> {
                val lower2 = y.z(type).n()
                return ApproximationBounds(
                    p1_2.l(lower2, type.J0()),
                    lower
                )
            }
            else -> throw AssertionError("Only nontrivial projections should have been captured, not: $typeProjection")
        }
        return ApproximationBounds(lower, upper)
    }

    // With no arguments, or with a count unlike the constructor's parameter count, the type bounds
    // itself.
    if (type.G0().isEmpty() || type.G0().size != constructor.getParameters().size) {
        return ApproximationBounds(type, type)
    }

    val lowerArguments = ArrayList<e_2>()
    val upperArguments = ArrayList<e_2>()

    for ((projection, parameter) in type.G0().zip(constructor.getParameters())) {
        val typeVariable = parameter.i()

        // An argument whose a() is true counts as OUT_VARIANCE.
        val effectiveProjectionKind = if (projection.a())
            s1_2.OUT_VARIANCE
        else
            TypeSubstitutor.b(typeVariable, projection.b())

        // Triples hold parameter, in bound and out bound; the side that is not projected comes
        // from hm.b.e(parameter), o() for IN_VARIANCE and n() for OUT_VARIANCE.
        val boundsForTypeParameter = when (effectiveProjectionKind) {
            s1_2.INVARIANT -> e_2(parameter, projection.getType(), projection.getType())
            s1_2.IN_VARIANCE -> e_2(parameter, projection.getType(), hm.b.e(parameter).o())
            s1_2.OUT_VARIANCE -> e_2(parameter, hm.b.e(parameter).n(), projection.getType())
        }

        if (projection.a()) {
            // Such arguments are kept unchanged in both bounds
            lowerArguments.add(boundsForTypeParameter)
            upperArguments.add(boundsForTypeParameter)
        } else {
            val (inLower, inUpper) = approximateBounds(boundsForTypeParameter.b)
            val (outLower, outUpper) = approximateBounds(boundsForTypeParameter.c)

            // Bounds cross: lower takes inUpper with outLower, and upper takes inLower with
            // outUpper.
            lowerArguments.add(e_2(boundsForTypeParameter.a, inUpper, outLower))
            upperArguments.add(e_2(boundsForTypeParameter.a, inLower, outUpper))
        }
    }

    // When the type checker rejects the bounds of some lower argument, the lower type is taken from the built-ins
    val needSpecialApproximation = lowerArguments.any {
        !rm.d.a.d(it.b, it.c)
    }
    // If any lower pair fails rm.d.a.d(in, out), the lower bound falls back to y.z(type).n().
    if (needSpecialApproximation) {
        return ApproximationBounds(
            y.z(type).n(),
            approximateIntersection(upperArguments, type)
        )
    }

    return ApproximationBounds(
        approximateIntersection(lowerArguments, type),
        approximateIntersection(upperArguments, type)
    )
}

// Replaces the arguments of [type] with projections built from the given bounds
fun approximateIntersection(arguments: ArrayList<e_2>, type: d0_2): d0_2 {
    val projectionsForArguments = arguments.map { argument ->
        rm.d.a.d(argument.b, argument.c)
        // Equal bounds or an IN_VARIANCE parameter give the in bound with no explicit kind.
        if (argument.b == argument.c || argument.a.i() == s1_2.IN_VARIANCE) return@map j1(argument.b)

        // Here the out bound is projected, except when builtins e_2.E fails on the in bound and
        // e_2.x holds on the out bound with J0() true; then the in bound is projected. A kind
        // equal to the parameter's i() becomes INVARIANT.
        when {
            kotlin.reflect.jvm.internal.impl.builtins.e_2.E(argument.b) && argument.a.i() != s1_2.IN_VARIANCE ->
                j1(argument.c, if (s1_2.OUT_VARIANCE == argument.a.i()) s1_2.INVARIANT else s1_2.OUT_VARIANCE)
            kotlin.reflect.jvm.internal.impl.builtins.e_2.x(argument.c) && argument.c.J0() ->
                j1(argument.b, if (s1_2.IN_VARIANCE == argument.a.i()) s1_2.INVARIANT else s1_2.IN_VARIANCE)
            else ->
                j1(argument.c, if (s1_2.OUT_VARIANCE == argument.a.i()) s1_2.INVARIANT else s1_2.OUT_VARIANCE)
        }
    }

    return m1.c(type, projectionsForArguments, null, 6)
}

/*
 * Builds a method signature by acting as a one-argument function on a SignatureBuilder. The
 * constructor fixes one type name and a kind number, and each invoke call writes a fixed sequence
 * of parameter(), returns() or returnType calls, all naming that same type. Nothing is stored
 * between calls, so one instance can be applied to many builders. The order of calls inside a
 * branch sets the order in which the builder receives parameters.
 */
package annotations

import jvm.JvmPrimitive
import kotlin.jvm.internal.Lambda

/**
 * The Lambda arity of 1 matches the single SignatureBuilder argument of invoke; kind is read only
 * by the when below.
 */
class AnnotationBuilder(private val name: String, private val kind: Int) :
    Lambda<Unit>(1), (SignatureBuilder) -> Unit {

    /**
     * Kind 3, for example, adds one parameter of name and then a return of name, each with a
     * single NOT_PLATFORM qualifier. The number of qualifiers passed to one call varies by kind,
     * from one up to four in kind 14.
     */
    override fun invoke(method: SignatureBuilder) {
        when (kind) {
            0 -> method.parameter(name, Qualifiers.NOT_PLATFORM, Qualifiers.NOT_PLATFORM)

            1 -> method.parameter(name, Qualifiers.NOT_PLATFORM)

            2 -> {
                method.parameter(name, Qualifiers.NOT_PLATFORM)
                method.parameter(name, Qualifiers.NOT_PLATFORM)
            }

            3 -> {
                method.parameter(name, Qualifiers.NOT_PLATFORM)
                method.returns(name, Qualifiers.NOT_PLATFORM)
            }

            4 -> {
                method.parameter(name, Qualifiers.NOT_PLATFORM)
                method.parameter(name, Qualifiers.NOT_PLATFORM)
                method.returns(name, Qualifiers.NOT_PLATFORM)
            }

            5 -> method.returns(name, Qualifiers.NOT_PLATFORM)

            6 -> {
                method.parameter(name, Qualifiers.NOT_PLATFORM, Qualifiers.NOT_PLATFORM)
                // The boolean result is written directly as a primitive descriptor paired with
                // null, so unlike returns() it carries no qualifier.
                method.returnType = Pair(
                    JvmPrimitive.BOOLEAN.desc,
                    null,
                )
            }

            7 -> method.returns(name, Qualifiers.NOT_PLATFORM, Qualifiers.NOT_PLATFORM)

            8 -> method.returns(name, Qualifiers.NOT_PLATFORM, Qualifiers.NOT_PLATFORM)

            9 -> method.parameter(name, Qualifiers.NOT_PLATFORM, Qualifiers.NOT_PLATFORM)

            10 -> method.parameter(name, Qualifiers.NOT_PLATFORM, Qualifiers.NOT_PLATFORM, Qualifiers.NOT_PLATFORM)

            11 -> {
                method.parameter(name, Qualifiers.NOT_PLATFORM)
                method.parameter(name, Qualifiers.NOT_PLATFORM)
                // Kinds 11 and 12 differ from kind 4 only in marking the return as NULLABLE.
                method.returns(name, Qualifiers.NULLABLE)
            }

            12 -> {
                method.parameter(name, Qualifiers.NOT_PLATFORM)
                method.parameter(name, Qualifiers.NOT_PLATFORM)
                method.returns(name, Qualifiers.NULLABLE)
            }

            13 -> {
                method.parameter(name, Qualifiers.NOT_PLATFORM)
                method.parameter(name, Qualifiers.NOT_PLATFORM)
                method.parameter(name, Qualifiers.NOT_PLATFORM)
                method.returnType = Pair(
                    JvmPrimitive.BOOLEAN.desc,
                    null,
                )
            }

            14 -> method.parameter(
                name,
                Qualifiers.NOT_PLATFORM,
                Qualifiers.NOT_PLATFORM,
                Qualifiers.NOT_PLATFORM,
                Qualifiers.NOT_PLATFORM,
            )

            // Kind 15 gives the return two qualifiers, NOT_PLATFORM then NOT_NULLABLE, while kind
            // 16 passes NOT_NULLABLE alone.
            15 -> method.returns(name, Qualifiers.NOT_PLATFORM, Qualifiers.NOT_NULLABLE)

            16 -> method.returns(name, Qualifiers.NOT_NULLABLE)

            17 -> method.parameter(name, Qualifiers.NOT_PLATFORM, Qualifiers.NOT_NULLABLE)

            18 -> method.returns(name, Qualifiers.NULLABLE)

            19 -> {
                method.parameter(name, Qualifiers.NOT_PLATFORM)
                method.returnType = Pair(
                    JvmPrimitive.BOOLEAN.desc,
                    null,
                )
            }

            else -> {
                // Any kind outside 0 to 19, including negative values, lands here and yields two
                // parameters of name plus a primitive boolean result with no qualifier.
                method.parameter(name, Qualifiers.NOT_PLATFORM)
                method.parameter(name, Qualifiers.NOT_PLATFORM)
                method.returnType = Pair(
                    JvmPrimitive.BOOLEAN.desc,
                    null,
                )
            }
        }
    }
}

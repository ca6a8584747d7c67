/*
 * Writes method signatures that mix two type names, acting as a one-argument function on a
 * SignatureBuilder selected by kind. firstType is always the first parameter. In kinds 0 to 3 it
 * is also the return, and secondType appears as a later parameter with three or four qualifiers.
 * Kind 4 and every other value return secondType instead. No state is kept between invoke calls.
 */
package annotations

import kotlin.jvm.internal.Lambda

class PairAnnotationBuilder(
    private val firstType: String,
    private val secondType: String,
    private val kind: Int,
) : Lambda<Unit>(1), (SignatureBuilder) -> Unit {

    override fun invoke(method: SignatureBuilder) {
        when (kind) {
            0 -> {
                method.parameter(firstType, Qualifiers.NOT_PLATFORM)
                // The qualifier order here is NOT_PLATFORM, NOT_PLATFORM, NULLABLE, NULLABLE; kind
                // 2 differs only in the third, which is NOT_NULLABLE.
                method.parameter(
                    secondType,
                    Qualifiers.NOT_PLATFORM,
                    Qualifiers.NOT_PLATFORM,
                    Qualifiers.NULLABLE,
                    Qualifiers.NULLABLE,
                )
                method.returns(firstType, Qualifiers.NULLABLE)
            }

            1 -> {
                method.parameter(firstType, Qualifiers.NOT_PLATFORM)
                method.parameter(secondType, Qualifiers.NOT_PLATFORM, Qualifiers.NOT_PLATFORM, Qualifiers.NOT_PLATFORM)
                method.returns(firstType, Qualifiers.NOT_PLATFORM)
            }

            2 -> {
                method.parameter(firstType, Qualifiers.NOT_PLATFORM)
                method.parameter(
                    secondType,
                    Qualifiers.NOT_PLATFORM,
                    Qualifiers.NOT_PLATFORM,
                    Qualifiers.NOT_NULLABLE,
                    Qualifiers.NULLABLE,
                )
                method.returns(firstType, Qualifiers.NULLABLE)
            }

            3 -> {
                method.parameter(firstType, Qualifiers.NOT_PLATFORM)
                // Kind 3 repeats firstType as a second parameter, this time NOT_NULLABLE, before
                // the secondType parameter, giving three parameters in all.
                method.parameter(firstType, Qualifiers.NOT_NULLABLE)
                method.parameter(
                    secondType,
                    Qualifiers.NOT_PLATFORM,
                    Qualifiers.NOT_NULLABLE,
                    Qualifiers.NOT_NULLABLE,
                    Qualifiers.NULLABLE,
                )
                method.returns(firstType, Qualifiers.NULLABLE)
            }

            4 -> {
                method.parameter(firstType, Qualifiers.NOT_NULLABLE)
                method.returns(secondType, Qualifiers.NOT_PLATFORM, Qualifiers.NOT_NULLABLE)
            }

            else -> {
                // Any kind other than 0 to 4 matches kind 4, except that the firstType parameter
                // is NULLABLE rather than NOT_NULLABLE.
                method.parameter(firstType, Qualifiers.NULLABLE)
                method.returns(secondType, Qualifiers.NOT_PLATFORM, Qualifiers.NOT_NULLABLE)
            }
        }
    }
}

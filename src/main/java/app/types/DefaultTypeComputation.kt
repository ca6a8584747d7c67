/*
 * Acts as a no-argument function that, each time it is invoked, passes the type parameter and a
 * copy of the attributes to context.substitution.b. That copy takes defaultType from
 * containingType and isRaw from extra.
 */
package app.types

import descriptors.WcdmaIdentityMapper
import javatypes.TypeExtra
import kotlin.reflect.jvm.internal.impl.types.b1_2
import kotlin.reflect.jvm.internal.impl.types.w

class DefaultTypeComputation(
    private val context: TypeContext,
    private val typeParameter: WcdmaIdentityMapper,
    private val attributes: JavaTypeAttributes,
    private val containingType: b1_2, private val extra: TypeExtra,
) : () -> w {
    override fun invoke(): w {
        val def = context.substitution.b(
            typeParameter,
            attributes.copy(defaultType = containingType.e()?.defaultType())
                .copy(isRaw = extra.isRaw())
        )

        return def
    }
}

/*
 * Two-argument function that looks up a signature in a container, reading members when kind is 0
 * and functions for any other kind. MEMBERS and FUNCTIONS are the two preset instances and return
 * whatever that lookup yields.
 */
package metadata.signatures

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class SignatureLookup(
    arity: Int,
    @JvmField val kind: Int
) : Lambda<Any?>(arity),
    Function2<EmptyValueCallback, MemberSignature, Any?> {

    companion object {
        @JvmField
        val MEMBERS = SignatureLookup(2, 0)

        @JvmField
        val FUNCTIONS = SignatureLookup(2, 1)
    }

    override fun invoke(container: EmptyValueCallback, signature: MemberSignature): Any? {
        val cache = if (kind == 0) container.members else container.functions
        return cache[signature]
    }
}

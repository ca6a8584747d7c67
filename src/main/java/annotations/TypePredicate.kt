/*
 * Bundles unrelated one-argument operations behind a single function type, chosen by kind: a
 * classifier match, a return-type lookup, a type test, and, for any other kind, a signature write.
 * The argument is cast inside each branch, so passing the wrong object type for a kind throws
 * ClassCastException.
 */
package annotations

import builtins.BuiltinNames
import declarations.DeclarationUtils
import descriptors.CallableDeclaration
import kotlin.jvm.internal.Lambda
import kotlin.reflect.jvm.internal.impl.types.c1_2
import typeimpl.SpecialType

class TypePredicate(arity: Int, private val kind: Int) : Lambda<Any?>(arity), (Any?) -> Any? {

    override fun invoke(declaration: Any?): Any? {
        return when (kind) {
            0 -> {
                val classifier = (declaration as c1_2).n0().d()
                // The short-name test runs first, so the qualified name is computed only when the
                // short name already matches; a null classifier yields false.
                classifier?.let { found ->
                    found.name == BuiltinNames.matchedClass.shortName() &&
                        DeclarationUtils.qualifiedNameOf(found) == BuiltinNames.matchedClass
                } ?: false
            }

            1 -> (declaration as CallableDeclaration).returnValue().type

            // The cast runs before the is check, so an argument that is not c1_2 throws rather
            // than returning false.
            2 -> (declaration as c1_2) is SpecialType
            else -> {
                val itName = "Spliterator"
                val builder = declaration as SignatureBuilder
                builder.returns(
                    "java/util/$itName",
                    Qualifiers.NOT_PLATFORM,
                    Qualifiers.NOT_PLATFORM,
                )
                Unit
            }
        }
    }

    /**
     * Shared instances exist only for kinds 0 to 2; the Spliterator branch needs a separate
     * instance built with another kind.
     */
    companion object {
        @JvmField
        val CLASS_MATCHER = TypePredicate(1, 0)

        @JvmField
        val RETURN_TYPE = TypePredicate(1, 1)

        @JvmField
        val INSTANCE_CHECK = TypePredicate(1, 2)
    }
}

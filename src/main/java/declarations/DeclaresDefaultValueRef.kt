/*
 * Singleton function reference to OperatorHelperF.declaresDefaultValue; it can be used as a plain
 * predicate and still reports its owner, name and JVM signature to reflection.
 */
package declarations

import descriptorimpl.OperatorHelperF
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

object DeclaresDefaultValueRef : FunctionReference(1), (OperatorHelperF) -> Boolean {
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(OperatorHelperF::class.java)

    override val name: String
        get() = "declaresDefaultValue"

    /**
     * Descriptor for a no-argument method returning boolean.
     */
    override fun getSignature(): String = "declaresDefaultValue()Z"

    override fun invoke(o: OperatorHelperF): Boolean = o.declaresDefaultValue()
}

/*
 * Singleton function mapping a descriptor to its containing declaration.
 */
package declarations

import descriptors.DeclarationDescriptor
import kotlin.jvm.internal.Lambda

object ValueAccessor : Lambda<Any?>(1), (DeclarationDescriptor) -> Any? {
    override fun invoke(p1: DeclarationDescriptor): Any? = p1.getContainingDeclaration()
}

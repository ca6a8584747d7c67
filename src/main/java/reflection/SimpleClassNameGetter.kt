/*
 * Bound property reference whose get returns the runtime simple class name of its receiver, such
 * as String for a string.
 */
package reflection

import kotlin.jvm.internal.PropertyReference0Impl

class SimpleClassNameGetter(
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : PropertyReference0Impl(boundReceiver, owner, name, signature, flags) {
    override fun get(): Any? {
        return receiver.javaClass.simpleName
    }
}

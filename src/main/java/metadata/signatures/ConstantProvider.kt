/*
 * Zero-argument function object that returns an empty list on every call.
 */
package metadata.signatures

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

object ConstantProvider : Lambda<List<Any?>>(0),
    Function0<List<Any?>> {
    override fun invoke(): List<Any?> = emptyList()
}

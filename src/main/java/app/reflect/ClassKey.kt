/*
 * Wraps a descriptor as a type provider; equality and hashing follow the descriptor alone, so
 * equal descriptors give interchangeable keys.
 */
package app.reflect

import kotlin.reflect.jvm.internal.impl.types.y_2
import yh.f

/**
 * 类描述符包装，类型取自描述符
 */
class ClassKey(val descriptor: f) : TypeProvider {

    override fun getType(): y_2 = descriptor.f()

    override fun equals(other: Any?): Boolean =
        (other as? ClassKey)?.descriptor == descriptor

    override fun hashCode(): Int = descriptor.hashCode()

    override fun toString(): String = "Class{${descriptor.f()}}"
}

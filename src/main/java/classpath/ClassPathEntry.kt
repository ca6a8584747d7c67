/*
 * Pairs a class with its header; equality and hashing use only the Class identity, so the header
 * never affects matching.
 */
package classpath

import binary.ClassHeader

class ClassPathEntry(val clazz: Class<*>, val source: ClassHeader) {
    /**
     * For a.b.C this gives a/b/C.class.
     */
    fun resourcePath(): String = clazz.name.replace('.', '/') + ".class"

    override fun equals(other: Any?): Boolean {
        return other is ClassPathEntry && clazz === other.clazz
    }

    override fun hashCode(): Int = clazz.hashCode()

    override fun toString(): String = "${ClassPathEntry::class.java.name}: $clazz"
}

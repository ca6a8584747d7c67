/*
 * Tests a c1_2 value by the kind found through its n0().d() chain, checking it against
 * WidgetContentStore and OwnedKind. The constructor is private, so the two shared instances fix
 * the mode.
 */
package app.typefilter

import kotlin.reflect.jvm.internal.impl.types.c1_2

import content.WidgetContentStore

import kinds.OwnedKind

class TypeKindPredicate private constructor(
    private val isStrictMatch: Boolean
) : (c1_2) -> Boolean {
    override fun invoke(type: c1_2): Boolean {
        // A null from the chain falls through to false in both modes.
        type.n0().d()?.let { kind ->
            return if (isStrictMatch) {
                // Strict mode needs an OwnedKind whose owner is a WidgetContentStore, while
                // lenient mode accepts either type alone.
                kind is OwnedKind  && kind.owner() is WidgetContentStore
            } else {
                kind is WidgetContentStore || kind is OwnedKind
            }
        }
        return false
    }

    companion object {
        val STRICT_INSTANCE = TypeKindPredicate(isStrictMatch = true)
        val LENIENT_INSTANCE = TypeKindPredicate(isStrictMatch = false)
    }
}

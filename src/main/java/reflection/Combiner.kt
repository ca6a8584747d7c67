/*
 * Folds coroutine context elements in one of three ways, picked by kind.
 */
package reflection

import coroutines.CoroutineContextElement
import kotlin.jvm.internal.Lambda

class Combiner(arity: Int, val kind: Int) :
    Lambda<Any?>(arity), Function2<Any?, CoroutineContextElement, Any?> {
    companion object {
        val COUNT = Combiner(2, 0)
        val FIND_FIRST = Combiner(2, 1)
        val COLLECT = Combiner(2, 2)
    }

    override fun invoke(acc: Any?, element: CoroutineContextElement): Any? = when (kind) {
        // Seeded with 0, one ContentSource yields that element, a second gives 2 (a non-Int acc
        // counts as 1), and a third gives 3.
        0 -> if (element is ContentSource) ((acc as? Int) ?: 1).let { if (it == 0) element else it + 1 } else acc
        1 -> (acc as ContentSource?) ?: (element as? ContentSource)
        else -> {
            // Stores each ContentSource and its value for next.key at next.index, then advances
            // the index.
            val next = acc as ApplyCardUpdateContinuation
            if (element is ContentSource) {
                val coupled = element.get(next.key)
                next.values[next.index] = coupled
                next.elements[next.index] = element
                next.index++
            }
            next
        }
    }
}

package com.lorvodex.utils.ext

import android.view.View
import android.view.ViewGroup
import java.util.ConcurrentModificationException

/**
 * The direct children of a view in order (none for a view that is no ViewGroup); adding or removing a
 * child while iterating throws ConcurrentModificationException.
 */
internal class ViewChildrenSequence(private val view: View) : Sequence<View> {

    override fun iterator(): Iterator<View> {
        if (view !is ViewGroup) return emptyList<View>().iterator()
        val group = view
        val count = group.childCount
        var index = 0
        return object : Iterator<View> {
            override fun hasNext(): Boolean {
                if (count != group.childCount) throw ConcurrentModificationException()
                return index < count
            }

            override fun next(): View {
                if (!hasNext()) throw NoSuchElementException()
                return group.getChildAt(index++)
            }
        }
    }
}

/*
 * A weak reference whose equality follows the identity of the referent, so references to the same
 * object match as keys. Two cleared references are equal, and a cleared one hashes to -1.
 */
package com.lorvodex.smarttracking.autotrack.core

import java.lang.ref.WeakReference

class ATWeakReference<T>(referent: T) :
    WeakReference<T>(referent) {
    override fun equals(`object`: Any?): Boolean {
        if (`object` !is ATWeakReference<*>) {
            return false
        }
        val `this` = get()
        val that = `object`.get()
        if (`this` == null && that == null) {
            return true
        }
        return `this` === that
    }

    override fun hashCode(): Int {
        val obj = get()
        return obj?.hashCode() ?: -1
    }
}

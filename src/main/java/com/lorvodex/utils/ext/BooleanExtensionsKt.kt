/*
 * then and otherwise run the action only when the receiver is true or false respectively, and
 * return the receiver so calls chain, e.g. flag.then { a() }.otherwise { b() }.
 */
@file:JvmName("BooleanExtensionsKt")

package com.lorvodex.utils.ext

fun Boolean.then(action: () -> Unit): Boolean {
    if (this) action()
    return this
}

fun Boolean.otherwise(action: () -> Unit): Boolean {
    if (!this) action()
    return this
}

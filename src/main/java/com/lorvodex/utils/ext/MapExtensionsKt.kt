/*
 * putIfNotEmpty stores the pair only when both key and value are non-empty. Otherwise it leaves
 * any existing entry for that key untouched.
 */
@file:JvmName("MapExtensionsKt")

package com.lorvodex.utils.ext

fun HashMap<String, String>.putIfNotEmpty(key: String, value: String) {
    if (key.isEmpty()) return
    if (value.isEmpty()) return
    this[key] = value
}

/*
 * Wraps the style array returned for a one-key style request; toString lists its elements, and
 * equality compares the array by reference.
 */
package com.lorvodex.net.gen.model

import java.util.Arrays

public data class JarvisCapaGenerateOneKeyStyleResponse(
    public var styles: Array<JarvisCapaOneKeyStyleDTO>? = null,
) {
    override fun toString(): String = buildString(67) {
            append("JarvisCapaGenerateOneKeyStyleResponse(")
            append("styles=").append(Arrays.toString(this@JarvisCapaGenerateOneKeyStyleResponse.styles))
            append(')') }
}

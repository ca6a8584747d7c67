/*
 * Carries a highlight strategy and an array of file entries for a one-key style request. toString
 * prints the array's elements through Arrays.toString, while data-class equality compares
 * fileInfos by reference.
 */
package com.lorvodex.net.gen.model

import java.util.Arrays

public data class JarvisCapaGenerateOneKeyStyleRequest(
    public var highlightStrategy: Int? = null,
    public var fileInfos: Array<JarvisCapaGenerateOneKeyStyleFileDTO>? = null,
) {
    override fun toString(): String = buildString(100) {
            append("JarvisCapaGenerateOneKeyStyleRequest(")
            append("highlightStrategy=").append(this@JarvisCapaGenerateOneKeyStyleRequest.highlightStrategy).append(", ")
            append("fileInfos=").append(Arrays.toString(this@JarvisCapaGenerateOneKeyStyleRequest.fileInfos))
            append(')') }
}

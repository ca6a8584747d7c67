/*
 * Holds one file entry of a one-key style request as four nullable, mutable properties that all
 * default to null, so any subset can be set. toString prints each as name=value, with unset ones
 * shown as null.
 */
package com.lorvodex.net.gen.model

public data class JarvisCapaGenerateOneKeyStyleFileDTO(
    public var fileId: String? = null,
    public var index: Int? = null,
    public var type: Int? = null,
    public var duration: Int? = null,
) {
    override fun toString(): String = buildString(101) {
            append("JarvisCapaGenerateOneKeyStyleFileDTO(")
            append("fileId=").append(this@JarvisCapaGenerateOneKeyStyleFileDTO.fileId).append(", ")
            append("index=").append(this@JarvisCapaGenerateOneKeyStyleFileDTO.index).append(", ")
            append("type=").append(this@JarvisCapaGenerateOneKeyStyleFileDTO.type).append(", ")
            append("duration=").append(this@JarvisCapaGenerateOneKeyStyleFileDTO.duration)
            append(')') }
}

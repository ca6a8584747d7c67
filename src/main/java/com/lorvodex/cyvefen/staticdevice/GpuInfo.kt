/*
 * Holds GPU vendor, renderer, GL version and extension strings, and prints them as labelled lines
 * without a trailing newline.
 */
package com.lorvodex.cyvefen.staticdevice

data class GpuInfo(
        val gpuManufacturer: String,
        val gpuModel: String,
        val glInfo: String,
        val glExtension: String
){
    override fun toString(): String {
        return "厂商 : $gpuManufacturer\n" +
                "型号 : $gpuModel\n" +
                "gl版本 : $glInfo\n" +
                "gl_Extension : $glExtension"
    }
}

/*
 * Holds RAM size and Java heap ceiling; toString prints both without units.
 */
package com.lorvodex.cyvefen.staticdevice

data class MemoryInfo(
        val ramSize: Long,
        val javaHeapMax: Long
){
    override fun toString(): String {
        return "内存大小 : $ramSize" +
                "\njava堆内存大小 : $javaHeapMax"
    }
}

/*
 * Holds total storage size. toString shows whole decimal gigabytes, truncating, so 1999999999
 * prints as 1G.
 */
package com.lorvodex.cyvefen.staticdevice

/**
 * 存储数据
 *
 */
data class StorageInfo(
    val totalSize: Long,
) {
    override fun toString(): String {
        return buildString {
            // 单位为 G
            append("总存储空间 : ").append(totalSize / 1000 / 1000 / 1000).append('G')
        }
    }
}

/*
 * Per-folder cache limits and wildcard filters, sizes in megabytes; only maxCacheDay is mutable,
 * and @JvmOverloads gives Java constructors that omit trailing defaulted arguments.
 */
package com.elvatix.disk_manager.config

import androidx.annotation.Keep

@Keep
class DiskCacheFolderConfig @JvmOverloads constructor(
    val normalizedFilePath: String?,
    val maxCacheSizeInM: Int = 0, //以M为单位
    var maxCacheDay: Int = 0,
    val minCacheDay: Int = 0,
    val maxCacheNum: Int = 0,
    val onlyManageDirectChildFile: Boolean = false,
    val directChildFileWildcard: String? = "",
    val nondeletableFileWildcard: String? = "",
) {

}

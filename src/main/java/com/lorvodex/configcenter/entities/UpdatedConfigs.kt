/*
 * Holds one batch of config changes: values to set, keys to delete, a hash string and a batch
 * flag.
 */
package com.lorvodex.configcenter.entities

class UpdatedConfigs {
    var configs: Map<String, String> = HashMap()
    var delete: List<String> = listOf()
    var hash: String = ""

    /**
     * 批量配置项
     */
    var isBatchUpdate: Boolean = false
}

/*
 * Holds debug parameters parsed from a local JSON file: a free-form string map plus three int,
 * three string and three boolean slots, defaulting to empty, zero or false. None has a public
 * setter, so LocalConfigManager fills them through Gson deserialization.
 */
package com.lorvodex.utils.local_config

class LocalConfig {
    /**
     * 支持自定义配置别的参数或者更多的参数
     */
    val configMap: Map<String, String> = mapOf()

    var intValue1: Int = 0
        private set
    var intValue2: Int = 0
        private set
    var intValue3: Int = 0
        private set

    val strValue1: String = ""
    val strValue2: String = ""
    val strValue3: String = ""

    var boolValue1: Boolean = false
        private set
    var boolValue2: Boolean = false
        private set
    var boolValue3: Boolean = false
        private set

    override fun toString(): String {
        return "LocalConfig(configMap=$configMap, intValue1=$intValue1, intValue2=$intValue2, intValue3=$intValue3, strValue1='$strValue1', strValue2='$strValue2', strValue3='$strValue3', boolValue1=$boolValue1, boolValue2=$boolValue2, boolValue3=$boolValue3)"
    }

}

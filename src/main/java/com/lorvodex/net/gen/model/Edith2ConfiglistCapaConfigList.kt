/*
 * Carries a default tab value, the tabs to show and a tab type; showTabs is an array, so data
 * class equality compares it by reference, not by content.
 */
package com.lorvodex.net.gen.model

data class Edith2ConfiglistCapaConfigList(
    val plusDefaultTab: String?,
    /**
     * 展示tab信息
     */
    val showTabs: Array<Edith2CapaTabDto>? = null,
    val tabType: Int? = null
)

/*
 * Holds fifteen optional business settings: flags, type codes, alerts, nested configs and a URL,
 * each defaulting to null so callers may pass any subset.
 */
package com.lorvodex.net.gen.model

/**
 * The data class equals and hashCode compare its three array fields by reference, so two instances
 * with equal array contents differ unless they share the same arrays.
 */
public data class JarvisCapaCapaBusinessConfig(
    public val isBirthday: Boolean? = null,
    public val isEnterprise: Boolean? = null,
    public val isIdeaCreator: Boolean? = null,
    public val ideaCreatorTypes: Array<Int>? = null,
    public val showImageTemplate: Boolean? = null,
    public val defaultShowType: Int? = null,
    public val alert: Array<JarvisCapaAlertConfig>? = null,
    public val resourceVersion: JarvisCapaCommonResourceVersionConfig? = null,
    public val liveTabConfig: JarvisCapaCapaBusinessConfigLiveTabConfig? = null,
    public val entranceGoodsNoteType: Int? = null,
    public val goodsTypes: Array<String>? = null,
    public val shopGuideConfig: JarvisCapaCapaBusinessConfigShopGuideConfig? = null,
    public val showMentionGoods: Boolean? = null,
    public val showVideoTemplate: Boolean? = null,
    public val templateCreatorApplyUrl: String? = null,
)

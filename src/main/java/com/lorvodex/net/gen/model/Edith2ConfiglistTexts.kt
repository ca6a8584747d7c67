package com.lorvodex.net.gen.model

/**
 * 图片上的文字图层
 *
 * @property titleFont 文字样式配置
 * @property effectFont 文字样式配置
 * @property desc 图层内文字
 * @property positionX 文字的横坐标
 * @property positionY 文字的纵坐标
 * @property rotationAngle 文本控件旋转角度
 * @property startTime 存在起始时间
 * @property endTime 存在结束时间
 * @property zoomMultiple 文字大小配置
 * @property textColor 文字颜色
 * @property descList 文字列表
 * @property effectFonts 文字样式配置列表
 * @property colorStyleFont 颜色样式文字配置
 */
data class Edith2ConfiglistTexts (

    var titleFont: com.lorvodex.net.gen.model.Edith2ConfiglistTitleFont? = null,

    var effectFont: com.lorvodex.net.gen.model.Edith2ConfiglistEffectFont? = null,

    var desc: kotlin.String? = null,

    var positionX: java.math.BigDecimal? = null,

    var positionY: java.math.BigDecimal? = null,

    var rotationAngle: java.math.BigDecimal? = null,

    var startTime: java.math.BigDecimal? = null,

    var endTime: java.math.BigDecimal? = null,

    var zoomMultiple: java.math.BigDecimal? = null,

    var textColor: kotlin.String? = null,

    var descList: Array<kotlin.String>? = null,

    var effectFonts: Array<com.lorvodex.net.gen.model.Edith2ConfiglistEffectFont>? = null,

    var colorStyleFont: com.lorvodex.net.gen.model.Edith2ConfiglistTitleFont? = null

) {

}

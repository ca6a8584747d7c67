/*
 * Builds a new string-to-string map of glow-detection defaults on each call. Every value is stored
 * as text, so any reader has to parse the numbers itself, and callers can change the returned map
 * without affecting later calls.
 */
package image.heif

/**
 * Glow 检测：默认配置
 */
internal object GlowDetectDefaultConfig : () -> HashMap<String, String> {
    override fun invoke(): HashMap<String, String> = hashMapOf<String, String>().apply {
        this["softwareTag"] = "glow"
        this["maxAllowedEdit"] = "4.0"
        this["maxAllowedNon"] = "4.0"
        // 原图: 认为查询的有效边界尺寸
        this["minRatio"] = "50"
        this["minMean"] = "500"
        this["minMax"] = "4000"
        // 无法识别边界
        this["editBound"] = "50"
        this["nonBound"] = "50"
        // 未动缩放：允许的亮度增加值
        this["maxDiffChannel"] = "0.2"     // [0~1]
        this["maxDiffGamma"] = "0.7"
    }
}

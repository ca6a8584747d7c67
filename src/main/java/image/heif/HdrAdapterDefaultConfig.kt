/*
 * Builds a new string map of HDR adaptation defaults on each call, with every number stored as
 * text. The curve keys end in 1 or 2 for the two segments of adapt mode 2. In each segment, a
 * screen curve and an env curve share that trailing digit.
 */
package image.heif

/**
 * HDR 适配：默认配置
 */
internal object HdrAdapterDefaultConfig : () -> HashMap<String, String> {
    override fun invoke(): HashMap<String, String> = hashMapOf<String, String>().apply {
        // 环境光线适配模式
        this["adapt_mode"] = "2"
        // 环境光线适配模式: 2: 第1段
        this["screen_curve1"] = "0.15,0,0.2,0.35,0.25,0.6,0.4,1"
        // Each curve string holds eight comma-separated numbers, and the screen and env curves use
        // the same layout.
        this["env_curve1"] = "0.03,0,0.06,1,0.15,1,0.2,1"
        // 环境光线适配模式: 2: 第2段
        this["screen_curve2"] = "0.15,0,0.25,0.2,0.5,0.6,0.8,1"
        this["env_curve2"] = "0.03,0,0.25,0.65,0.4,1,4,1"
        // 原图: 主动缩放的固定值
        this["minRatioHdrNorm"] = "1.2"
        this["minRatioMaxNorm"] = "1.2"
        // HDR原图: HDR缩放固定值
        this["minRatioHdrHigh"] = "1.00001"
        this["minRatioMaxHigh"] = "1.00001"
        // 未动缩放：允许的亮度增加值
        this["maxDiffChannel"] = "0.2"     // [0~1]
        this["maxDiffGamma"] = "0.5"
        // HDR缩放适配: 高光缩放值，调整的亮度大于此值视为认可
        this["highRatioHDR"] = "10.0"       // [8~15]
    }
}

package com.soltarex.somo.feature.voice.widget

import kotlin.math.log10
import kotlin.math.pow

/**
 * 将线性频率谱 [magnitude][FloatArray] 聚合为 mel 等宽
 * 使用[hzToMel]将线性频率转为mel频率后均分[bandCount]个mel频带；
 * 使用[melToHz]再由mel频率转回线性频率获得triangularFilter每个三角滤波器的频率中心线
 * @param fftSize FFT大小，决定了有效的频率点为fftSize/2-1，实际为fftSize/2
 * @param sampleRate 采样率
 * @param numBands 必须输出的mel频带
 * @param lowFreq 最低截止频率，默认86Hz
 * @param highFreq 最高截止频率，默认8000Hz
 */
class MelFilterBank(
  fftSize: Int,
  sampleRate: Int,
  numBands: Int,
  lowFreq: Float = 86f,
  highFreq: Float = 8000f
) {
  val bandCount: Int = numBands
  /**
   * Weights cover bins 1 until numBins; bin 0 always stays 0.
   */
  private val numBins = fftSize / 2
  /** [bandCount] 行 × [numBins] 列，每行为一个三角滤波器的权重 */
  private val weights = Array(bandCount) { FloatArray(numBins) }

  companion object {
    /**
     * 将线性频率转为mel频率
     * @param hz 线性频率
     * @return mel频率
     */
    private fun hzToMel(hz: Float): Float = 2595f * log10(1f + hz / 700f)

    /**
     * 将mel频率转为线性频率
     * @param mel mel频率
     * @return 线性频率
     */
    private fun melToHz(mel: Float): Float = 700f * (10f.pow(mel / 2595f) - 1f)
  }

  init {
    val melLow = hzToMel(lowFreq)
    val melHigh = hzToMel(highFreq)
    // 在 mel 域等间距生成 bandCount+2 个边界点
    val melPoints = FloatArray(bandCount + 2) { i -> melLow + (melHigh - melLow) * i / (bandCount + 1) }
    // 将mel边界点转换成线性坐标下的频率线边界点用于计算FFT结果的权重
    val binPoints = FloatArray(bandCount + 2) { i ->
      melToHz(melPoints[i]) * fftSize / sampleRate
    }
    // Band b spans points b to b+2, so each triangle's edges are its neighbours' centers.
    for (b in 0 until bandCount) {
      val lo = binPoints[b]
      val center = binPoints[b + 1]
      val hi = binPoints[b + 2]
      val row = weights[b]
      for (k in 1 until numBins) {
        val kf = k.toFloat()
        // The weight rises from 0 at lo to 1 at center, then falls to 0 at hi; e.g. lo=2,
        // center=4, hi=6 gives bin 3 weight 0.5.
        row[k] = when {
          kf <= lo -> 0f
          kf < center -> (kf - lo) / (center - lo)
          // When two edge points coincide, these branches never divide by the zero width.
          kf == center -> 1f
          kf < hi -> (hi - kf) / (hi - center)
          else -> 0f
        }
      }
    }
  }

  /**
   * 将线性频率映射成mel频率
   * @param magnitude FFT结果
   * @return mel频率等宽频率数组
   */
  fun apply(magnitude: FloatArray): FloatArray {
    // magnitude needs at least numBins entries; each band is the weighted sum of bins under its
    // triangle.
    val result = FloatArray(bandCount)
    for (b in 0 until bandCount) {
      val row = weights[b]
      var sum = 0f
      for (k in 1 until numBins) {
        sum += magnitude[k] * row[k]
      }
      result[b] = sum
    }
    return result
  }

}

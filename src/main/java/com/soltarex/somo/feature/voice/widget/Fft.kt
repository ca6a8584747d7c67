/*
 * Turns PCM16 frames into a complex spectrum: applyHanningWindow scales a frame to about -1..1 and
 * tapers its ends into re, then fft transforms re and im in place with iterative radix-2
 * butterflies.
 */
package com.soltarex.somo.feature.voice.widget

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

/**
 * FFT快速傅里叶变换工具，用于处理PCM16音频数据
 */
object Fft {

  /**
   * 对一帧16位数据进行汉宁窗处理
   * @param pcm 原始数据
   * @param offset 处理起始位置
   * @param re 窗口函数处理后的浮点数组
   */
  fun applyHanningWindow(pcm: ShortArray, offset: Int, re: FloatArray) {
    val n = re.size
    for (i in 0 until n) {
      val sample = pcm[offset + i].toFloat() / 32767f
      val w = 0.5f * (1f - cos(2f * PI.toFloat() * i / (n - 1)))
      re[i] = sample * w
    }
  }

  /**
   * 执行FFT变化
   * @param re 需要进行FFT变换的实数数据
   * @param im 接收FFT变换后的虚数数据，要求与re数组大小相等
   */
  fun fft(re: FloatArray, im: FloatArray) {
    val n = re.size
    // For a power-of-two n, bitCount(n - 1) is log2 n; with n = 8 it is 3, so shifting the
    // reversed bits right by 29 maps 1 (001) to 4 (100).
    val bits = Integer.bitCount(n - 1)
    for (i in 0 until n) {
      val j = Integer.reverse(i) ushr (32 - bits)
      // Swapping only when i < j exchanges each pair once.
      if (i < j) {
        re[i] = re[j].also { re[j] = re[i] }
        im[i] = im[j].also { im[j] = im[i] }
      }
    }
    var size = 2
    while (size <= n) {
      val halfSize = size / 2
      // The negative angle gives the forward transform.
      val theta = -2.0 * PI / size
      for (i in 0 until n step size) {
        for (k in 0 until halfSize) {
          val angle = k * theta
          val wr = cos(angle).toFloat()
          val wi = sin(angle).toFloat()
          val j = i + k
          val uRe = re[j]
          val uIm = im[j]
          val vRe = re[j + halfSize] * wr - im[j + halfSize] * wi
          val vIm = re[j + halfSize] * wi + im[j + halfSize] * wr
          re[j + halfSize] = uRe - vRe
          im[j + halfSize] = uIm - vIm
          re[j] = uRe + vRe
          im[j] = uIm + vIm
        }
      }
      size = size shl 1
    }
  }

}

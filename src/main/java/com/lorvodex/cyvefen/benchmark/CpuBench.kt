/*
 * Measures CPU speed by timing 51 runs of a 3D convolution of a random 32x128x128 array with a
 * random 3x3x3 kernel, and sums the elapsed milliseconds. A larger total means a slower CPU. Both
 * arrays are generated on the first run and reused afterwards, and only the convolution loop is
 * timed.
 */
package com.lorvodex.cyvefen.benchmark

import com.lorvodex.cyvefen.util.DLog

import java.util.Random

class CpuBench {

    companion object {
        const val TAG = "CpuBench"
    }

    // 生成三维数据和卷积核
    private fun generateRandom3DArray(depth: Int, rows: Int, cols: Int): Array<Array<DoubleArray>> {
        val array = Array(depth) { Array(rows) { DoubleArray(cols) } }
        for (i in 0 until depth) {
            for (j in 0 until rows) {
                for (k in 0 until cols) {
                    // A new Random is created for each element.
                    array[i][j][k] = Random().nextDouble()
                }
            }
        }
        return array
    }

    // 3D 卷积操作
    private fun applyConvolution3D(
        input: Array<Array<DoubleArray>>,
        filter: Array<Array<DoubleArray>>,
        d: Int, i: Int, j: Int
    ): Double {
        var sum = 0.0
        for (dd in filter.indices) {
            for (ii in filter[0].indices) {
                for (jj in filter[0][0].indices) {
                    // There are no bounds checks; the indices stay in range only because the
                    // output is 30x126x126. The largest depth index is 29+2=31 (less than 32), and
                    // the largest row or column index is 125+2=127 (less than 128).
                    sum += input[d + dd][i + ii][j + jj] * filter[dd][ii][jj]
                }
            }
        }
        return sum
    }

    // 3D benchmark 测试函数
    private fun runBenchmark3D(): Long {
        // 定义输入数据和卷积核，首次生成后复用
        val input = this.input ?: generateRandom3DArray(32, 128, 128).also { this.input = it }  // 输入数据 (例如: 深度32, 128x128)
        val filter = this.filter ?: generateRandom3DArray(3, 3, 3).also { this.filter = it }      // 卷积核 (例如: 深度3, 3x3)

        // 结果存储 (例如: 深度30, 126x126)
        var output = Array(30) { Array(128 - 3 + 1) { DoubleArray(128 - 3 + 1) } }

        // 开始计时
        val startTime = System.nanoTime()
        // 执行卷积操作
        for (d in output.indices) {
            for (i in output[0].indices) {
                for (j in output[0][0].indices) {
                    output[d][i][j] = applyConvolution3D(input, filter, d, i, j)
                }
            }
        }
        // 结束计时
        val endTime = System.nanoTime()
        // Integer division truncates, so 2,499,999 ns becomes 2 ms.
        return (endTime - startTime) / 1_000_000
    }

    private var input : Array<Array<DoubleArray>>?= null

    private var filter :  Array<Array<DoubleArray>>? = null

    //总共跑51遍
    fun cpuBench() : Float {
        var all : Long = 0L
        for (count in 0 until  51) {
            all += runBenchmark3D()
        }
        DLog.e(TAG, "cpu bench time is :$all")
        // This is a sum of per-run values that have each been truncated to whole milliseconds.
        return all.toFloat()
    }
}

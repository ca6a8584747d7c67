/*
 * Pairs the CPU cost with the GPU result text, and toString renders both as Gson JSON.
 */
package com.lorvodex.cyvefen.benchmark

import androidx.annotation.Keep

import com.google.gson.Gson

@Keep
data class BenchResult(val cpuCost : Float,val gpuResult : String){

    override fun toString(): String {
        return Gson().toJson(this)
    }
}

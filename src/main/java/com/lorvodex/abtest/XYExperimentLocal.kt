package com.lorvodex.abtest

import com.lorvodex.abtest.entities.Bucket

/**
 * Client-side layers: a bucket per layer id, drawn once from the given buckets and kept.
 */
interface XYExperimentLocal {
    fun clearAllValue()

    fun getAllValue(): Map<String, Int>

    fun getValue(layerId: String): Int

    fun setValue(layerId: String, bucket: List<Bucket>, total: Int, defaultValue: Int)

    fun setValueIfAbsent(layerId: String, bucket: List<Bucket>, total: Int, defaultValue: Int)

    fun setValue(layerId: String, value: Int)
}

/*
 * Describes a CPU's name, core count, per-core frequency ranges, 64-bit support and part entries.
 * The getters and toString each rescan coreInfo for the frequency extremes, and convertToCoreInfo
 * builds one CpuCoreInfo per core, matching frequencies by list position and parts by processor
 * number.
 */
package com.lorvodex.cyvefen.staticdevice

import com.lorvodex.cyvefen.model.CpuCoreInfo

data class CpuInfo(
        val cpuName: String,
        val coreCount: Int,
        val coreInfo: List<CoreFreq>,
        val support64: Boolean,
        val corePart: List<CorePart>
){


    /**
     * 获取单核最大主频
     */
    val maxFreq: Int
        get() {

            // Starting at 0, an empty coreInfo yields 0.
            var max = 0
            var min = 100000
            coreInfo.forEach { freq ->
                if (freq.maxFreq > max) {
                    max = freq.maxFreq
                }
                if (freq.minFreq < min) {
                    min = freq.minFreq
                }
            }
            return max
        }

    /**
     * 获取单核最小主频
     */
    val minFreq: Int
        get() {
            var max = 0
            // Returns this 100000 seed when coreInfo is empty.
            var min = 100000
            coreInfo.forEach { freq ->
                if (freq.maxFreq > max) {
                    max = freq.maxFreq
                }
                if (freq.minFreq < min) {
                    min = freq.minFreq
                }
            }
            return min
        }

    override fun toString(): String {
        //主频范围
        var max = 0
        var min = 100000
        coreInfo.forEach { freq ->
            if (freq.maxFreq > max) {
                max = freq.maxFreq
            }
            if (freq.minFreq < min) {
                min = freq.minFreq
            }

        }

        // Values are treated as MHz, and only values strictly above 1000 switch to GHz, so 2400
        // gives "2.4 GHz" while 1000 stays "1000 MHz".
        var maxStr = if (max > 1000) "${max.toFloat() / 1000} GHz" else "$max MHz"
        var minStr = if (min > 1000) "${min.toFloat() / 1000} GHz" else "$min MHz"

        val partInfo = StringBuilder()
        corePart.forEach { part ->
            partInfo.append("processor : ${part.processor}  ;  part  : ${part.cpuPart}\n")
        }
        return "cpu名称 : $cpuName" +
                "\n核心数 : $coreCount" +
                "\n64位支持 : $support64" +
                "\n主频范围 : $minStr - $maxStr" +
                "\npart 信息：\n $partInfo"
    }


    fun convertToCoreInfo(): ArrayList<CpuCoreInfo> {
        var coreList = ArrayList<CpuCoreInfo>()
        // Loops over coreCount rather than the size of coreInfo, so a core with no frequency entry
        // falls back to 0 below.
        for (index in 0 until coreCount) {
            val coreInfo: CpuCoreInfo = CpuCoreInfo()
            coreInfo.coreProcess = index.toString()
            //大小核范围垫底逻辑
            coreInfo.maxFreq = this.coreInfo.getOrNull(index)?.maxFreq ?: 0
            coreInfo.minFreq = this.coreInfo.getOrNull(index)?.minFreq ?: 0
            //处理跟processor一致的 part
            val partList = corePart.filter { part -> part.processor == index }
            // With no part for this processor, corePart keeps its CpuCoreInfo default; with
            // several, the first in list order wins.
            if (partList.isNotEmpty()) coreInfo.corePart = partList.firstOrNull()?.cpuPart
            coreList.add(coreInfo)
        }
        return coreList
    }
}

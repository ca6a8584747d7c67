package com.lorvodex.cyvefen.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The hardware description posted to the device score service (DeviceScoreService), with the
 * classification version the score is asked for.
 */
@Keep
class DeviceScoreParamModel {
    @SerializedName("classification_version")
    var classificationVersion: Int = 0

    @SerializedName("cpu_info")
    var cpuInfoModel: CpuInfoModel? = null

    @SerializedName("general_device")
    var generalDeviceModel: GeneralDeviceModel? = null

    @SerializedName("memory_info")
    var memoryInfoModel: MemoryInfoModel? = null

    @SerializedName("storage_info")
    var storageInfoModel: StorageInfoModel? = null
}

/**
 * The CPU: name, core count, 64-bit support, frequency range (MHz) and each core.
 */
@Keep
class CpuInfoModel {
    @SerializedName("cpu_name")
    var cpuName: String = ""

    @SerializedName("cpu_core_count")
    var cpuCoreCount: Int = 0

    @SerializedName("support_64")
    var support64: Boolean = false

    @SerializedName("min_freq")
    var minFreq: Int = 0

    @SerializedName("max_freq")
    var maxFreq: Int = 0

    @SerializedName("cpu_cores")
    var cpuCores: List<CpuCoreInfo> = emptyList()
}

/**
 * One core: its processor number, frequency range (MHz) and CPU part.
 */
@Keep
class CpuCoreInfo {
    @SerializedName("core_process")
    var coreProcess: String = ""

    @SerializedName("max_freq")
    var maxFreq: Int = 0

    @SerializedName("min_freq")
    var minFreq: Int = 0

    @SerializedName("core_part")
    var corePart: String? = null
}

@Keep
class GeneralDeviceModel {
    @SerializedName("device_manufacturer")
    var deviceManufacturer: String = ""

    @SerializedName("device_model")
    var deviceModel: String = ""

    @SerializedName("device_os")
    var deviceOs: String = ""

    @SerializedName("kernel_version")
    var kernelVersion: String = ""

    @SerializedName("battery_total")
    var batteryTotal: Double = 0.0
}

@Keep
class MemoryInfoModel {
    @SerializedName("ram_size")
    var ramSize: Long = 0L

    @SerializedName("java_heap_size")
    var javaHeapSize: Long = 0L
}

@Keep
class StorageInfoModel {
    @SerializedName("storage_size")
    var storageSize: Long = 0L
}

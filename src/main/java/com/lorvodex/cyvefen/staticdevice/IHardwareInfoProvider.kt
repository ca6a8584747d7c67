/*
 * Declares one snapshot getter per hardware area; the device, memory and storage lookups take a
 * Context.
 */
package com.lorvodex.cyvefen.staticdevice

import android.content.Context

interface IHardwareInfoProvider {
    fun getCpuInfo(): CpuInfo
    fun getDeviceInfo(context: Context): DeviceInfo
    fun getGpuInfo(): GpuInfo
    fun getMemoryInfo(context: Context): MemoryInfo
    fun getStorageInfo(context: Context): StorageInfo
}

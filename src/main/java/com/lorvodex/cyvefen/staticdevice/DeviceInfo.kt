/*
 * Holds device identity, OS level, kernel version and battery capacity, and formats them as
 * labelled lines ending in a newline, with batteryTotal shown in mAh.
 */
package com.lorvodex.cyvefen.staticdevice

data class DeviceInfo(
        //厂商
        val manufacturer: String,
        //型号
        val deviceModel: String,
        //系统版本
        val os: String,
        //设备id
        val id : String,
        //kernel版本
        val kernelVersion: String,
        //电池容量
        val batteryTotal: Double
){
    override fun toString(): String {
        return "厂商 : $manufacturer" +
                "\n型号 : $deviceModel" +
                "\nandroid系统 : $os" +
                "\n设备id : $id" +
                "\nkernel版本 : $kernelVersion" +
                "\n电池容量 : ${this.batteryTotal}mAh\n"
    }
}

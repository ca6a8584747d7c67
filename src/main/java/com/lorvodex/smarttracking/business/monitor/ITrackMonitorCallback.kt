/*
 * Listener for tracking lifecycle stages; MonitorCallbackManager calls each method with its fixed
 * platform string and a BizType value.
 */
package com.lorvodex.smarttracking.business.monitor

interface ITrackMonitorCallback {
    fun onTrackBegin(bizPlatform: String, bizType: String)
    /**
     * Serialization begins
     */
    fun onSerializeBegin(bizPlatform: String, bizType: String)

    /**
     * serialization failure
     */
    fun onSerializeFail(bizPlatform: String, bizType: String)

    /**
     * Serialization succeeded
     */
    fun onSerializeSuc(bizPlatform: String, bizType: String)



}

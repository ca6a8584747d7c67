/*
 * Keeps the registered monitor callbacks and fans each lifecycle event out to them, all under the
 * object's lock.
 */
package com.lorvodex.smarttracking.business.monitor

object MonitorCallbackManager {
    private val callbackList = mutableListOf<ITrackMonitorCallback>()
    /**
     * Every notification passes this same platform value.
     */
    private const val bizPlatform = "native"

    fun onSerializeBegin(bizType: String) {
        synchronized(this){
            // Callbacks run while the lock is held, so registration from other threads waits until
            // they return.
            callbackList.forEach {
                it.onSerializeBegin(bizPlatform, bizType)
            }
        }
    }

    fun onSerializeFail(bizType: String) {
        synchronized(this){
            callbackList.forEach {
                it.onSerializeFail(bizPlatform, bizType)
            }
        }
    }

    fun onSerializeSuc(bizType: String) {
        synchronized(this){
            callbackList.forEach {
                it.onSerializeSuc(bizPlatform, bizType)
            }
        }
    }

    fun registerCallback(callback: ITrackMonitorCallback) {
        synchronized(this){
            // Duplicates are not checked; a callback added twice is notified twice, and one remove
            // drops only one copy.
            callbackList.add(callback)
        }
    }

    fun unRegisterCallback(callback: ITrackMonitorCallback) {

        synchronized(this){
            callbackList.remove(callback)
        }

    }

    fun onTrackBegin(bizType: String) {
        synchronized(this){
            callbackList.forEach {
                it.onTrackBegin(bizPlatform, bizType)
            }
        }
    }


}

/*
 * Collects per-message send and receive timing profiles and forwards metric reports to the
 * optional Monitor; in the main process it also logs each report as JSON. With monitorOpt on,
 * addTransportProfile and report both run on one single-thread executor, so profile storage and
 * lookups are handled in call order on that thread. innerReport replaces the elapsed time with the
 * send profile's end minus start when a profile exists for the info's mid.
 */
package com.lorvodex.longlink.utils

import com.lorvodex.longlink.GlobalContext
import com.lorvodex.longlink.message.RecvMessageProfile
import com.lorvodex.longlink.message.SendMessageProfile

import java.util.HashMap
import java.util.concurrent.Executors

import org.json.JSONObject

object LongLinkMonitor {
    const val TAG = "LongLinkMonitor"
    /**
     * Keyed by message id. A null value means a report arrived before any profile for that id.
     */
    private val profileMap = HashMap<String, Pair<SendMessageProfile, RecvMessageProfile?>?>()
    private val executors = Executors.newSingleThreadScheduledExecutor()
    var monitor: Monitor? = null

    fun addTransportProfile(sendMessageProfile: SendMessageProfile, recvMessageProfile: RecvMessageProfile?) {
        executors.submit(Runnable {
            // The first profile for a message id is stored, a second one clears the entry
            if (!profileMap.containsKey(sendMessageProfile.mid)) {
                profileMap[sendMessageProfile.mid] = Pair(sendMessageProfile, recvMessageProfile)
            } else {
                profileMap.remove(sendMessageProfile.mid)
            }
        })
    }

    private fun innerReport(name: String, code: Int, elapsed: Int, size: Int, info: MutableMap<String, String>) {
        var reportedElapsed = elapsed
        val mid: String? = info["mid"]
        // innerReport adds this and the timing keys to the caller's own map.
        info["subprocess_broken"] = GlobalContext.subprocessBroken.toString()
        if (GlobalContext.monitorOpt) {
            if (mid != null) {
                val profiles = profileMap[mid]
                if (profiles != null) {
                    val send = profiles.first
                    val sendStartTime = send.startTime
                    val sendEndTime = send.endTime
                    // For example, a start of 1000 and an end of 1250 give 250. The logged JSON
                    // below still uses the elapsed value that was passed in.
                    reportedElapsed = (sendEndTime - sendStartTime).toInt()
                    info["start_time"] = sendStartTime.toString()
                    info["end_time"] = sendEndTime.toString()
                    info["is_sub_process"] = send.isSubProcess.toString()

                    val recv = profiles.second
                    if (recv != null) {
                        info["aidl_service_send_time"] = recv.aidlServiceSendTime.toString()
                        info["aidl_service_recv_time"] = recv.aidlServiceRecvTime.toString()
                    }

                    profileMap.remove(mid)
                } else {
                    // Marks that the report came first; the next addTransportProfile for this mid
                    // finds the key and removes it instead of storing the profile.
                    profileMap[mid] = null
                }
            }
        }
        // With no monitor set, nothing is reported, but the main process still logs the report.
        monitor?.report(name, code, reportedElapsed, size, info)

        if (GlobalContext.isMainProcess) {
            try {
                val result = JSONObject().apply {
                    put("name", name)
                    put("code", code)
                    put("elapsed", elapsed)
                    put("size", size)
                    put("info", JSONObject(info))
                }
                LogUtil.info(TAG, result.toString())
            } catch (e: Exception) {
                LogUtil.info(TAG, "trace error", e)
            }
        }
    }

    fun report(name: String, code: Int, elapsed: Int, size: Int, info: MutableMap<String, String>){
        // Queuing on the executor orders the profile lookup after earlier addTransportProfile
        // calls. Without monitorOpt, innerReport runs inline and never touches profileMap.
        if(GlobalContext.monitorOpt) {
            executors.submit() {
                innerReport(name, code, elapsed, size, info)
            }
        } else {
            innerReport(name, code, elapsed, size, info)
        }
    }
}

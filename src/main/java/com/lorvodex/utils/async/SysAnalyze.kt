/*
 * Reads Linux /proc text and turns selected fields into small maps of integers. Each parser
 * replaces newlines with ':' and splits on ':', so each key token is directly followed by its
 * value token, then scans for known keys. A key that is never found is simply absent from the map.
 * Memory figures given in kB are divided by 1024 into MB, while counters are kept as read. Thread
 * CPU figures are delegated to CmdSystemAnalysis.
 */
package com.lorvodex.utils.async

import android.os.Process
import com.lorvodex.utils.adapter.NumberUtils
import com.lorvodex.utils.async.analysis.canary.ThreadWatcher
import com.lorvodex.utils.async.analysis.sys.CmdSystemAnalysis
import java.util.Locale

object SysAnalyze {

    @JvmStatic
    @Throws(InterruptedException::class)
    fun getThreadsTopCpuMap(doLog: Boolean): Map<String, Float> {
        return CmdSystemAnalysis.getThreadsTopCpuMap(doLog)
    }

    /**
     * @return eg. {"MemTotal"： 1711} M
     */
    @JvmStatic
    fun meminfo(): Map<String, Int> {
        val map = HashMap<String, Int>()
        val content = ThreadWatcher.getStringFromFile("/proc/meminfo")
        if (content != null) {
            val ss = content.replace("\n", ":").split(":").toTypedArray()
            for (i in ss.indices) {
                if (ss.get(i).contains("MemTotal")) {
                    // Example: "MemTotal:  1752052 kB" splits into "MemTotal" and "  1752052 kB".
                    // Lowercasing, dropping "kb" and trimming leaves 1752052, and integer division
                    // by 1024 gives 1710.
                    map["MemTotal"] = NumberUtils.parseInt(ss[i + 1].lowercase(Locale.getDefault()).replace("kb", "").trim(),0)/1024
                }
                if (ss.get(i).contains("MemFree")) {
                    map["MemFree"] = NumberUtils.parseInt(ss[i + 1].lowercase(Locale.getDefault()).replace("kb", "").trim(), 0)/1024
                }
            }
        }
        return map
    }

    /**
     * @return eg. {"threads"=1, "nr_switches"=2, "nr_voluntary_switches"=3, "nr_involuntary_switches"=4}
     */
    @JvmStatic
    fun schedInfo(): Map<String, Int> {
        val map = HashMap<String, Int>()
        val content = ThreadWatcher.getStringFromFile(String.format("/proc/%s/sched", Process.myPid()))
        if (content != null) {
            val ss = content.replace("\n", ":").split(":").toTypedArray()
            for (i in ss.indices) {
                // The header line looks like "main (1234, #threads: 56)". The token before its
                // colon ends in " #threads", and the next token, " 56)", loses its ")" to give 56.
                if (ss.get(i).trim().contains(" #threads")) {
                    map["threads"] = NumberUtils.parseInt(ss[i + 1].trim().replace(")", "").trim(),0)
                }
                // Exact matches after trim keep nr_switches from also matching the longer
                // voluntary and involuntary switch names.
                if (ss[i].trim() == "nr_switches") {
                    map["nr_switches"] = NumberUtils.parseInt(ss[i + 1].trim(), 0)
                }
                if (ss.get(i).trim() == "nr_voluntary_switches") {
                    map["nr_voluntary_switches"] = NumberUtils.parseInt(ss[i + 1].trim(),0)
                }
                if (ss.get(i).trim() == "nr_involuntary_switches") {
                    map["nr_involuntary_switches"] = NumberUtils.parseInt(ss[i + 1].trim(),0)
                }
            }
        }
        return map
    }

    /**
     * @return eg. {"VmSize"=3190, "VmRSS"=4444, "nonvoluntary_ctxt_switches"=5, "voluntary_ctxt_switches"=6} M
     */
    @JvmStatic
    fun statusInfo(): Map<String, Int> {
        val map = HashMap<String, Int>()
        val content = ThreadWatcher.getStringFromFile(String.format("/proc/%s/status", Process.myPid()))
        if (content != null) {
            val ss = content.replace("\n", ":").split(":").toTypedArray()
            for (i in ss.indices) {
                if (ss.get(i).contains("VmSize")) {
                    map["VmSize"] = NumberUtils.parseInt(ss.get(i + 1).lowercase(Locale.getDefault()).replace("kb", "").trim(),0)/1024
                }
                if (ss.get(i).contains("VmRSS")) {
                    map["VmRSS"] = NumberUtils.parseInt(ss.get(i + 1).lowercase(Locale.getDefault()).replace("kb", "").trim(),0)/1024
                }
                // The nonvoluntary key is tested first, and else-if skips the second test. Without
                // this order, "voluntary_ctxt_switches", a substring of the nonvoluntary key,
                // would store the nonvoluntary count under the voluntary key.
                if (ss.get(i).contains("nonvoluntary_ctxt_switches")) {
                    map["nonvoluntary_ctxt_switches"] = NumberUtils.parseInt(ss.get(i + 1).trim(),0)
                } else if (ss.get(i).contains("voluntary_ctxt_switches")) {
                    map["voluntary_ctxt_switches"] = NumberUtils.parseInt(ss.get(i + 1).trim(),0)
                }
            }
        }
        return map
    }
}

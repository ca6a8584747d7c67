/*
 * Holds pre-connection settings as nullable values with defaults, and converToJsonObject turns
 * them into a flat JSON object keyed by the companion constants.
 */
package app.config2

import org.json.JSONObject

data class PreConnExperimentalOptions(
    val kPreconEnable: Boolean? = false,
    val kNeedWaitForPreConn: Boolean? = false,
    val kPreWhenNetChanged: Boolean? = false,
    val kPreTimingTask: Boolean? = false,
    val kPreTimingTaskSeconds: Int? = 120,
    val kPreUrlsWithNum: String? = "",
) {
    /**
     * These are the JSON key names, one per constructor property; kPreTimingTask goes under
     * "pre_timing_task".
     */
    companion object {
        const val PreconEnable: String = "enable"
        const val NeedWaitForPreConn: String = "need_wait_for_pre_conn"
        const val PreWhenNetChanged: String = "pre_when_net_changed"
        const val PreTimingTaskEnable: String = "pre_timing_task"
        const val PreTimingTaskSeconds: String = "pre_timing_task_seconds"
        const val PreUrlsWithNum: String = "pre_urls_with_num"
    }

    /**
     * Only non-null properties are written, so a property passed as null drops its key; with the
     * defaults every key appears, e.g. pre_timing_task_seconds is 120.
     */
    fun converToJsonObject(): JSONObject {
        val jobj = JSONObject()

        this.kPreconEnable?.let { jobj.put(PreconEnable, it) }
        this.kNeedWaitForPreConn?.let { jobj.put(NeedWaitForPreConn, it) }
        this.kPreWhenNetChanged?.let { jobj.put(PreWhenNetChanged, it) }
        this.kPreTimingTask?.let { jobj.put(PreTimingTaskEnable, it) }
        this.kPreTimingTaskSeconds?.let { jobj.put(PreTimingTaskSeconds, it) }
        this.kPreUrlsWithNum?.let { jobj.put(PreUrlsWithNum, it) }

        return jobj
    }
}

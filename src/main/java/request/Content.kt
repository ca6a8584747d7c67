/*
 * Request payload holding a list of probe jobs, empty by default, plus optional JSON options.
 */
package request

import com.google.gson.JsonObject

data class Content(
    val jobs: List<ProbeInfo> = emptyList(),
    val options: JsonObject? = null
)

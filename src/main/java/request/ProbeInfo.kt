/*
 * Describes one probe job: name, tag, target, a numeric type, a timeout defaulting to 5, and
 * optional JSON params.
 */
package request

import com.google.gson.JsonObject

data class ProbeInfo(
    var name: String? = null,
    var tag: String? = null,      //标识符
    var target: String? = null,
    var type: Int = 0,           //类型
    var timeout: Int = 5,        //超时时长
    var params: JsonObject? = null
)

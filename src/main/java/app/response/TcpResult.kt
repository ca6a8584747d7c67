/*
 * TCP probe outcome, ok when any detail value starts with a positive whole number of milliseconds.
 */
package app.response

import android.text.TextUtils

data class TcpResult(
    var ip_list: String = "",
    var resolve_type: String = "",
    var detail: MutableMap<String, String> = mutableMapOf(),
    override var error_msg: String = ""
) : com.lorvodex.net.probe.entities.data.Result() {
    override fun isOk(): Boolean {
        for ((key, value) in detail) {
            // For example, "12 ms" gives 12 and passes, while "0 ms" or "1.5 ms" fails.
            val index = value.indexOf("ms")
            if (index>0) {
                val millis = value.substring(0, index).trim()
                if (TextUtils.isDigitsOnly(millis) && millis.toInt()>0) return true
            }
        }
        return false
    }
}

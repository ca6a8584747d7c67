package app.response

data class TraceRouteResult(
    var resolve_type: String = "",
    var ip_list: String = "",
    var detail: Map<String, String> = LinkedHashMap(),
    override var error_msg: String = ""
) : com.lorvodex.net.probe.entities.data.Result() {
    // The trace succeeded if any hop reports that it reached the target
    override fun isOk(): Boolean {
            for ((_, v) in detail) {
                // Matching ignores case and any single hop is enough, so an empty detail map is
                // not ok.
                if (v.contains("arrived target", true)) {
                    return true
                }
            }
            return false
        }
}

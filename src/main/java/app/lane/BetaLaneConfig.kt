/*
 * Holds a service/lane pair with an on/off flag, joins them into a colon-separated key and checks
 * both names against one pattern.
 */
package app.lane

data class BetaLaneConfig(
    val service: String = "somo-service-default",
    val lane: String = "somoob20260918",
    val enabled: Boolean = false
) {
    fun toKey(): String {
        return "$service:$lane"
    }

    /**
     * Returns the first failing name's message, with service checked before lane, or null when
     * both match.
     */
    fun validate(): String? {
        if (!NAME_PATTERN.matches(service)) {
            return "服务名需为 1–128 位字母、数字、点、下划线或短横线"
        }
        if (!NAME_PATTERN.matches(lane)) {
            return "泳道名需为 1–128 位字母、数字、点、下划线或短横线"
        }
        return null
    }

    override fun hashCode(): Int {
        return (enabled.hashCode() * 31 + service.hashCode()) * 31 + lane.hashCode()
    }

    override fun toString(): String {
        return "BetaLaneConfig(enabled=$enabled, service=$service, lane=$lane)"
    }

    companion object {
        private val NAME_PATTERN = "[A-Za-z0-9._-]{1,128}".toRegex()
    }
}

package app.whitenoise

/**
 * 白噪音时区快照。
 *
 * [id]：时区 ID。
 * [offsetMinutes]：UTC 偏移（分钟）。
 * [reportedAtMs]：上报时刻（毫秒）。
 */
data class WhiteNoiseZoneSnapshot(
    val id: String,
    val offsetMinutes: Int,
    val reportedAtMs: Long,
)

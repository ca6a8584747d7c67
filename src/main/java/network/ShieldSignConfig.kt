package network

/**
 * Settings of the request signing: whether requests are signed and which hosts are left out.
 */
class ShieldSignConfig(
    @JvmField var enable: Boolean = true,
    @JvmField val excludedHosts: Set<String> = emptySet(),
) {
    fun shouldSign(host: String?): Boolean = enable && (host == null || host !in excludedHosts)
}

/*
 * Holds a host, sequence number, end flag and round-trip times. toString skips end, so "*", seq 3
 * and rtts [1.5, 2.0] print "* seq=3 1.5 ms 2.0 ms".
 */
package ping

data class PingReply(
    val host: String = "*",
    val seq: Int,
    val end: Boolean = false,
    val rtts: MutableList<Double> = ArrayList()
) {
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append(host)
        sb.append(" seq=$seq")
        for (rtt in rtts) {
            sb.append(" $rtt ms")
        }
        return sb.toString()
    }
}

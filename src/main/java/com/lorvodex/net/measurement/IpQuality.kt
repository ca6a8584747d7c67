/*
 * Records how well one IP performed in probing: its failure count and its measured cost, where -1
 * means no cost has been recorded yet. Ordering puts fewer exceptions first and, on a tie, lower
 * cost first. Equality and hash use all three fields.
 */
package com.lorvodex.net.measurement

class IpQuality : Comparable<IpQuality> {

    var ip = ""

    var cost: Long = -1

    /**
     * 异常数量
     */
    var exceptionCount = 0

    constructor()
    /**
     * Field-by-field copy, so the new instance can be changed without affecting other.
     */
    constructor(other: IpQuality) {
        ip = other.ip
        exceptionCount = other.exceptionCount
        cost = other.cost
    }

    override fun compareTo(other: IpQuality): Int {
        return if (exceptionCount != other.exceptionCount) {
            // Example: 0 exceptions sorts before 2 whatever the costs; with both at 1, cost 80
            // sorts before cost 120.
            exceptionCount - other.exceptionCount
        } else (cost - other.cost).toInt()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        other as IpQuality
        if (ip != other.ip) return false
        if (cost != other.cost) return false
        if (exceptionCount != other.exceptionCount) return false
        return true
    }

    override fun hashCode(): Int {
        var result = ip.hashCode()
        result = 31 * result + cost.hashCode()
        result = 31 * result + exceptionCount
        return result
    }

    override fun toString(): String {
        return "IpQuality(" +
                "ip=$ip" +
                ", cost=$cost" +
                ", exceptionCount=$exceptionCount" +
                ')'
    }
}

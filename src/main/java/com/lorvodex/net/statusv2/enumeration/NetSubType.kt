/*
 * Groups detail network types into generation buckets and parses the generation aliases back from
 * strings. The detail mapping uses an exhaustive when with no else, so every NetSubDetailType
 * entry must be placed in a bucket; it never yields _WIFI, which can only come from parsing
 * "WiFi". String parsing compares exact strings, so it is case-sensitive.
 */
package com.lorvodex.net.statusv2.enumeration

enum class NetSubType(val alias: String) {

    /**
     * 5g subType
     */
    _5G("5G"),
    _4G("4G"),
    _3G("3G"),
    _2G("2G"),
    _WIFI("WiFi"),
    _UNKNOWN("UNKNOWN");


    companion object {
        /**
         * For example, NETWORK_TYPE_HSPAP gives _3G, NETWORK_TYPE_IWLAN gives _4G and
         * NETWORK_TYPE_NR gives _5G; the result is never null.
         */
        fun NetSubDetailType.toNetSubType(): NetSubType =
                when (this) {
                    NetSubDetailType.NETWORK_TYPE_GPRS -> _2G
                    NetSubDetailType.NETWORK_TYPE_GSM -> _2G
                    NetSubDetailType.NETWORK_TYPE_EDGE -> _2G
                    NetSubDetailType.NETWORK_TYPE_CDMA -> _2G
                    NetSubDetailType.NETWORK_TYPE_1XRTT -> _2G
                    NetSubDetailType.NETWORK_TYPE_IDEN -> _2G

                    NetSubDetailType.NETWORK_TYPE_UMTS -> _3G
                    NetSubDetailType.NETWORK_TYPE_EVDO_0 -> _3G
                    NetSubDetailType.NETWORK_TYPE_EVDO_A -> _3G
                    NetSubDetailType.NETWORK_TYPE_HSDPA -> _3G
                    NetSubDetailType.NETWORK_TYPE_HSUPA -> _3G
                    NetSubDetailType.NETWORK_TYPE_HSPA -> _3G
                    NetSubDetailType.NETWORK_TYPE_EVDO_B -> _3G
                    NetSubDetailType.NETWORK_TYPE_EHRPD -> _3G
                    NetSubDetailType.NETWORK_TYPE_HSPAP -> _3G
                    NetSubDetailType.NETWORK_TYPE_TD_SCDMA -> _3G

                    NetSubDetailType.NETWORK_TYPE_LTE -> _4G
                    NetSubDetailType.NETWORK_TYPE_IWLAN -> _4G

                    NetSubDetailType.NETWORK_TYPE_NR -> _5G

                    NetSubDetailType.NETWORK_TYPE_UNKNOWN     -> _UNKNOWN
                }

        /**
         * Exact match only: "WiFi" gives _WIFI, but "WIFI", which is NetType's Wi-Fi alias, gives
         * null, as does "5g".
         */
        fun String.toNetSubType(): NetSubType? =
                when (this) {
                    _WIFI.alias -> _WIFI
                    _5G.alias -> _5G
                    _4G.alias -> _4G
                    _3G.alias -> _3G
                    _2G.alias -> _2G
                    _UNKNOWN.alias -> _UNKNOWN
                    else -> null
                }

        /**
         * Both wrappers carry distinct JVM names because each would otherwise clash with its
         * extension counterpart, which takes the same single parameter.
         */
        @JvmName("detailToNetSubType")
        fun toNetSubType(detail: NetSubDetailType): NetSubType = detail.toNetSubType()

        @JvmName("aliasToNetSubType")
        fun toNetSubType(alias: String): NetSubType? = alias.toNetSubType()

    }
}

package com.lorvodex.net.statusv2

import com.lorvodex.net.statusv2.entities.NetworkInfo

/**
 * One change of the network state: the state before (null for the first) and after.
 */
data class NetStatusEvent(val old: NetworkInfo?, val current: NetworkInfo?)

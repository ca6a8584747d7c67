/*
 * Pairs preferred addresses with backup addresses, both empty by default.
 */
package com.lorvodex.cloudbursting.entities

import java.net.InetAddress

data class HostIPEntity(
    var favorIPs: List<InetAddress> = ArrayList(),
    var backupIPs: List<InetAddress> = ArrayList()
)

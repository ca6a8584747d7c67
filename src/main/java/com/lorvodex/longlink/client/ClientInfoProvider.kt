package com.lorvodex.longlink.client

/**
 * Supplies a client's info (serialize type, custom login) when its link session starts.
 */
interface ClientInfoProvider {
    fun getClientInfo(): ClientInfo
}

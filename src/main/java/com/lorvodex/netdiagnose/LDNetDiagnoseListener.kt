package com.lorvodex.netdiagnose

/** Hears each line of the diagnosis log as it is written. */
interface LDNetDiagnoseListener {
    fun OnNetDiagnoseUpdated(log: String?)
}

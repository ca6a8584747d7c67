package com.lorvodex.batman.api

import com.lorvodex.batman.bean.PushType

/** One push channel (a vendor SDK), looked up through the SPI by its [PushType.type] alias. */
interface IPushService {

    /** This service when the device supports its channel, else null. */
    fun fetchPushServiceOrNull(): IPushService?

    val pushToken: String?

    val serviceType: PushType

    fun initPush()

    fun unregisterToken() {}

    /** The channel's current control strategy; only vivo has one. */
    fun newControlStrategies(): String = ""
}

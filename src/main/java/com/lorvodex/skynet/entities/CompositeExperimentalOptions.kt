/*
 * Holds the tuning options for composite connections and turns them into a JSONObject keyed by the
 * header-style names in the companion object. Every field is nullable, and converToJsonObject
 * writes only the non-null ones, so a null option is left out of the object rather than written as
 * null.
 */
package com.lorvodex.skynet.entities

import org.json.JSONObject

/**
 * 复合连接配置
 */
data class CompositeExperimentalOptions(
    //启用spdy合并
    val kSpdyCompositeEnable: Boolean? = false,
    //启用quic合并
    val kQuicCompositeEnable: Boolean? = false,
    //最多尝试多少ip
    val kCompositeMaxCount: Int? = 6,
    //启用并发合并连接
    val kCompositeConcurrentEnable:Boolean?=false,
    //事件间隔
    val kCompositeConnectDelayMs:Int? = 200,
    //每个连接超时时间
    val kCompositeSingleIpTimeoutMs:Int?=0,
    //happyEyeballsDelay
    val kCompositeHappyEyeballsDelayMs:Int?=300,
){
    /**
     * Key names read by converToJsonObject, one for each option field.
     */
    companion object {
        const val SpdyCompositeEnable = "X-XHS-Ext-EnableH2CompositeConnect"
        const val QuicCompositeEnable = "X-XHS-Ext-EnableQuicCompositeConnect"
        const val CompositeMaxCount = "X-XHS-EXT-CompositeMaxCount"
        const val CompositeConnectDelayMs = "X-XHS-Ext-CompositeConnectSubJobDelayInMs"
        const val CompositeSingleIpTimeout = "X-XHS-Ext-CompositeSingleIpTimeoutInMs"
        const val CompositeHappyEyeballsDelayMs = "X-XHS-Ext-CompositeHappyEyeballsDelayInMs"
        const val CompositeConcurrentEnable = "X-XHS-Ext-EnableCompositeConcurrent"
    }

    /**
     * With all defaults the result has seven entries, e.g. CompositeMaxCount maps to 6 and
     * CompositeConnectDelayMs maps to 200.
     */
    fun converToJsonObject():JSONObject{
        val json = JSONObject()
        kSpdyCompositeEnable?.let {
            json.put(SpdyCompositeEnable,it)
        }
        kQuicCompositeEnable?.let {
            json.put(QuicCompositeEnable,it)
        }
        kCompositeMaxCount?.let {
            json.put(CompositeMaxCount,it)
        }
        kCompositeConnectDelayMs?.let {
            json.put(CompositeConnectDelayMs,it)
        }
        // The default 0 is not null, so it is still written; only a null timeout drops this key.
        kCompositeSingleIpTimeoutMs?.let {
            json.put(CompositeSingleIpTimeout,it)
        }
        kCompositeHappyEyeballsDelayMs?.let {
            json.put(CompositeHappyEyeballsDelayMs,it)
        }
        kCompositeConcurrentEnable?.let {
            json.put(CompositeConcurrentEnable,it)
        }
        return json
    }
}
